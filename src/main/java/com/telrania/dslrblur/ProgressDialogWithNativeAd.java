/*
 * Shows a title-less dialog whose layout holds a native ad loaded through MoPub. onCreate inflates
 * native_admopub into the adLayout container and looks up native_outer_view inside it before
 * calling nativemopu, so rel and parel are set before the request starts and before the load
 * callback uses them. nativemopu binds one listener, registers a MoPub static renderer and a
 * Google Play Services renderer that share one ViewBinder, and sends a request with a fixed
 * location, keyword string and asset set. onStop destroys the MoPubNative that nativemopu created.
 */
package com.telrania.dslrblur;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

/**
 * The constructor's Context is kept in a field because the ad listener, the inflater and the
 * MoPubNative constructor all need it after construction.
 */
public class ProgressDialogWithNativeAd extends Dialog {

    private AdChoicesView adChoicesView;
    private NativeAd nativeAd;
    Context context;
    private LinearLayout nativeAdContainer;
    /**
     * Container from customdialog (R.id.adLayout); it receives the inflated ad layout and is
     * passed as the parent to createAdView.
     */
    RelativeLayout parel;
    MoPubNative moPubNative;
    /**
     * native_outer_view inside the inflated ad layout; a loaded ad is rendered into it.
     */
    RelativeLayout rel;
    LayoutInflater inflater;

    public ProgressDialogWithNativeAd(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Must run after onCreate has assigned rel and parel, because onNativeLoad dereferences both.
     * The request is asynchronous, so its result arrives later in one of the two listener methods.
     */
    public void nativemopu(){
        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                System.out.println("error native mopu " + errorCode);
            }

            @Override
            public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                System.out.println("native mopu loaded ");
                rel.setBackgroundColor(Color.YELLOW);

                // The view returned here is not kept; rendering targets rel, the layout that
                // onCreate already inflated.
                nativeAd.createAdView(context,parel);
                nativeAd.renderAdView(rel);
                nativeAd.prepare(rel);
            }
        };

        // The ad unit id comes from a string resource, and the listener above is attached here.
        moPubNative = new MoPubNative(context, context.getString(R.string.stickernativemopubid), moPubNativeNetworkListener);

        // setup ViewBinder for ad layout elements
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_admopub)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();

        // create the static MoPubAdRenderer and register it with MoPubNative
        MoPubStaticNativeAdRenderer moPubRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(moPubRenderer);

        // Both renderers use the same binder, so an ad from either source fills the same views.
        GooglePlayServicesAdRenderer googlePlayServicesRenderer = new GooglePlayServicesAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(googlePlayServicesRenderer);

        // The location carries fixed values. Its accuracy is given in metres.
        Location location = new Location("example_location");
        location.setLatitude(22.0);
        location.setLongitude(84.0);
        location.setAccuracy(100);
        // Five assets are requested, one for each bound view except the privacy icon.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );
        // The keywords are a fixed string, sent with the location and asset set.
        RequestParameters mRequestParameters = new RequestParameters.Builder().keywords("gender:m,age:27").location(location).desiredAssets(desiredAssets).build();
        moPubNative.makeRequest(mRequestParameters);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customdialog);


        parel=(RelativeLayout)findViewById(R.id.adLayout);
        inflater=LayoutInflater.from(context);
        // attachToRoot is false so parel's layout params are applied, and the view is then added
        // explicitly on the next line.
        RelativeLayout rell=(RelativeLayout)inflater.inflate(R.layout.native_admopub,parel,false);
        parel.addView(rell);
        // The dialog's findViewById reaches into the view added just before, so this lookup must
        // follow addView.
        rel=(RelativeLayout)findViewById(R.id.native_outer_view);
        // The request starts last, once both rel and parel are assigned.
        nativemopu();

    }

    /** Dismissing the dialog ends its ad request, so the listener no longer holds the dialog. */
    @Override
    protected void onStop() {
        super.onStop();
        moPubNative.destroy();
    }
}
