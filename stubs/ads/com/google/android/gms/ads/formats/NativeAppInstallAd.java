// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAppInstallAd: a loaded app-install ad. None is ever made, since no ad fills.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
}
