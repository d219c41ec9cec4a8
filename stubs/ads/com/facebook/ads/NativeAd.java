// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: a native ad. None is ever loaded, since no ad fills.
package com.facebook.ads;

public class NativeAd {
}
