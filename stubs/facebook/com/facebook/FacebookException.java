// Stand-in for Facebook's com.facebook.FacebookException: an error of the Facebook SDK.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
