// Stand-in for MoPub's AdMob adapter com.mopub.nativeads.GooglePlayServicesAdRenderer: keeps its ViewBinder; with no ad filling, nothing is rendered.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    private final ViewBinder mViewBinder;

    public GooglePlayServicesAdRenderer(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }
}
