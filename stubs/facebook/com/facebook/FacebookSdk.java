// Stand-in for Facebook's com.facebook.FacebookSdk: keeps the application context it is initialized
// with; like the SDK, getApplicationContext() throws until sdkInitialize has run.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    public static synchronized void sdkInitialize(final Context applicationContext) {
        FacebookSdk.applicationContext = applicationContext.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
