// Stand-in for MoPub's com.mopub.nativeads.MoPubStaticNativeAdRenderer: keeps its ViewBinder; with no ad filling, nothing is rendered.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    private final ViewBinder mViewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }
}
