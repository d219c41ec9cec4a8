/*
 * Sets up app-wide services once per process. onCreate stores the instance for getInstance and
 * initialises the Parse backend and the Facebook SDK. A single Volley queue is built on first use
 * and shared by every request added to it.
 */
package com.telrania.dslrblur;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.parse.Parse;

public class DslrBlurApplication extends Application {

    private static DslrBlurApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The backend's address and keys are settings (res/values/settings.xml).
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    public static synchronized DslrBlurApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context so the queue is not tied to any one screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
