// Stand-in for MoPub's com.mopub.nativeads.MoPubAdRenderer: what MoPubNative.registerAdRenderer takes; with no ad filling, nothing is rendered.
package com.mopub.nativeads;

public interface MoPubAdRenderer {
}
