// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode: only the no-fill code, the one a load ever reports here.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
