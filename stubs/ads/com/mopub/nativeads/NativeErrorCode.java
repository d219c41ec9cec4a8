// Stand-in for MoPub's com.mopub.nativeads.NativeErrorCode: only the no-fill code, the one a request ever reports here.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
