// Stand-in for MoPub's com.mopub.nativeads.NativeAd: a loaded native ad. None is ever made, since no ad fills.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {

    private NativeAd() {
    }

    public View createAdView(Context context, ViewGroup parent) {
        throw new IllegalStateException("no native ad fills");
    }

    public void renderAdView(View view) {
        throw new IllegalStateException("no native ad fills");
    }

    public void prepare(View view) {
        throw new IllegalStateException("no native ad fills");
    }
}
