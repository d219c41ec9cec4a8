// Stand-in for Facebook's com.facebook.FacebookSdkNotInitializedException: the SDK was used before FacebookSdk.sdkInitialize.
package com.facebook;

public class FacebookSdkNotInitializedException extends FacebookException {

    public FacebookSdkNotInitializedException(String message) {
        super(message);
    }
}
