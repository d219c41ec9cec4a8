// Stand-in for MoPub's com.mopub.nativeads.RequestParameters: the targeting and assets of a native ad request, made by RequestParameters.Builder.
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }

    public final static class Builder {
        private String keywords;
        private Location location;
        private EnumSet<NativeAdAsset> desiredAssets;

        public final Builder keywords(String keywords) {
            this.keywords = keywords;
            return this;
        }

        public final Builder location(Location location) {
            this.location = location;
            return this;
        }

        public final Builder desiredAssets(final EnumSet<NativeAdAsset> desiredAssets) {
            this.desiredAssets = EnumSet.copyOf(desiredAssets);
            return this;
        }

        public final RequestParameters build() {
            return new RequestParameters(this);
        }
    }

    private final String mKeywords;
    private final Location mLocation;
    private final EnumSet<NativeAdAsset> mDesiredAssets;

    /**
     * Unlike MoPub's class, which offers getKeywords, getLocation and getDesiredAssets, this stub
     * has no getters, so these values are kept but never read.
     */
    private RequestParameters(Builder builder) {
        mKeywords = builder.keywords;
        mLocation = builder.location;
        mDesiredAssets = builder.desiredAssets;
    }
}
