// Stand-in for Facebook's com.facebook.share.model.ShareContent: content that can be shared.
package com.facebook.share.model;

public abstract class ShareContent {
}
