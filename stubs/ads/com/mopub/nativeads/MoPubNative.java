// Stand-in for MoPub's com.mopub.nativeads.MoPubNative: no ad ever fills, so makeRequest reports
// NETWORK_NO_FILL to the listener after the call returns, on the main thread, unless destroy() has
// dropped the listener by then.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(final NativeAd nativeAd);

        void onNativeFail(final NativeErrorCode errorCode);
    }

    private final Context mContext;
    private final String mAdUnitId;
    private MoPubNativeNetworkListener mMoPubNativeNetworkListener;
    private final List<MoPubAdRenderer> mAdRenderers = new ArrayList<>();

    public MoPubNative(final Context context, final String adUnitId, final MoPubNativeNetworkListener moPubNativeNetworkListener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mMoPubNativeNetworkListener = moPubNativeNetworkListener;
    }

    public void registerAdRenderer(MoPubAdRenderer moPubAdRenderer) {
        mAdRenderers.add(moPubAdRenderer);
    }

    public void makeRequest(final RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mMoPubNativeNetworkListener != null) {
                    mMoPubNativeNetworkListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        mMoPubNativeNetworkListener = null;
    }
}
