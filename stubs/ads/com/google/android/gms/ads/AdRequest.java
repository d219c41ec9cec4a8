// Stand-in for AdMob's com.google.android.gms.ads.AdRequest: an ad request, made by AdRequest.Builder, and the no-fill error code.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    private AdRequest() {
    }
}
