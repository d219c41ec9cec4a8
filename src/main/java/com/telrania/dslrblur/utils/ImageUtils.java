package com.telrania.dslrblur.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check shared by the screens that download content from the server.
 */
public class ImageUtils {

    private Context context;

    public ImageUtils(Context context) {
        this.context = context;
    }

    /** True when the device has a connected network. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
