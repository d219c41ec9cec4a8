// Stand-in for Facebook's com.facebook.share.model.SharePhoto: a photo with its caption, made by SharePhoto.Builder.
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Keeps only the Builder's bitmap and caption, null if unset; Facebook's also takes an image URL.
 */
public final class SharePhoto {

    public static final class Builder {
        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(final Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(final String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }

    private final Bitmap bitmap;
    private final String caption;

    private SharePhoto(final Builder builder) {
        this.bitmap = builder.bitmap;
        this.caption = builder.caption;
    }
}
