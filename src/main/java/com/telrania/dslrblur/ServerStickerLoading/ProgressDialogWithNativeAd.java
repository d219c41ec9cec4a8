/*
 * Shows a dialog with no title whose ad area holds an inflated native ad layout, then requests a
 * MoPub native ad to fill it. onCreate sets the content view and adds the native_ad1 layout into
 * the adLayout container. It keeps that layout's native_outer_view as rel and only then calls
 * nativemopu, because the load listener writes into rel. nativemopu binds the layout's view ids to
 * ad fields, registers two renderers on one MoPubNative and sends the request, and onStop destroys
 * that same instance.
 */
package com.telrania.dslrblur.ServerStickerLoading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrania.dslrblur.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public class ProgressDialogWithNativeAd extends Dialog {

    // native add with mopup declre
    MoPubInterstitial mInterstitial;
    LayoutInflater inflater;
    /**
     * Container from the dialog layout that receives the inflated ad layout; it is also passed as
     * the parent when the ad view is created.
     */
    RelativeLayout parel;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private AdChoicesView adChoicesView;
    Context context;
    /**
     * Created in nativemopu and destroyed in onStop; it stays null until onCreate has run.
     */
    MoPubNative moPubNative;
    public ProgressDialogWithNativeAd(Context context) {
        super(context);
        this.context=context;
    }


    /**
     * Builds the listener, renderers and request parameters, then starts one asynchronous request.
     * The listener runs later, so rel must already be set, which onCreate ensures by calling this
     * method last.
     */
    public void nativemopu(){
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {

                // rel is the native_outer_view found in onCreate, and its yellow background marks
                // that an ad arrived.
                rel.setBackgroundColor(Color.YELLOW);


                nativeAd.createAdView(context, parel);
                // The same rel view goes to both render and prepare, so the ad's fields and its
                // handling sit on one view.
                nativeAd.renderAdView(rel);
                nativeAd.prepare(rel);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
            }
        };
        moPubNative = new MoPubNative(context, "YOUR_MOPUB_NATIVE_AD_UNIT_ID", listener);
        // Each id must exist in native_ad1, the same layout onCreate inflates. Both renderers
        // share this binder, so either ad source fills the same views.
        ViewBinder viewBinder = new ViewBinder.Builder(R
                .layout.native_ad1)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();


        MoPubStaticNativeAdRenderer adRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(adRenderer);


        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer =
                new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);

        // A fixed location with latitude 22, longitude 84 and accuracy 100 metres goes with every
        // request, whatever the device's position.
        Location mockLocation = new Location("example_location");
        mockLocation.setLatitude(22);
        mockLocation.setLongitude(84);
        mockLocation.setAccuracy(100);

        // Only these four assets are asked for; the call-to-action and privacy icon ids bound
        // above are not in the set.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE);
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .keywords("gender:m,age:27")
                .location(mockLocation)
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(mRequestParameters);
    }
    RelativeLayout rel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog);
        parel = (RelativeLayout) findViewById(R.id.adLayout);
        inflater = LayoutInflater.from(context);

        // The layout is inflated with attachToRoot false and then added by hand, so findViewById
        // on the dialog can see native_outer_view afterwards.
        RelativeLayout  relativeLayout = (RelativeLayout) inflater.inflate(R.layout.native_ad1, parel, false);
        parel.addView(relativeLayout);
        rel = (RelativeLayout)findViewById(R.id.native_outer_view);
        nativemopu();
    }

    /** Dismissing the dialog ends its ad request, so the listener no longer holds the dialog. */
    @Override
    protected void onStop() {
        super.onStop();
        moPubNative.destroy();
    }
}
