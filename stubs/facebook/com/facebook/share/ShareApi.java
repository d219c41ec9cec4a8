// Stand-in for Facebook's com.facebook.share.ShareApi: shares nothing, since no user is signed in
// to grant publishing; like the SDK, it tells the callback (if any) of the missing permission.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    public static void share(final ShareContent shareContent, final FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("Insufficient permissions for sharing content via Api."));
        }
    }
}
