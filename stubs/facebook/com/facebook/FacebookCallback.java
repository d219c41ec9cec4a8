// Stand-in for Facebook's com.facebook.FacebookCallback: told the outcome of a Facebook operation; only the error is ever reported here.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onError(FacebookException error);
}
