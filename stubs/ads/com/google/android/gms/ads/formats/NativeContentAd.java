// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeContentAd: a loaded content ad. None is ever made, since no ad fills.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
}
