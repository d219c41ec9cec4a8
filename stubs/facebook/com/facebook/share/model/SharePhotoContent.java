// Stand-in for Facebook's com.facebook.share.model.SharePhotoContent: the photos to share, made by SharePhotoContent.Builder.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(final SharePhoto photo) {
            // Adds even a null photo, unlike the SDK, which skips null.
            this.photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }

    private final List<SharePhoto> photos;

    private SharePhotoContent(final Builder builder) {
        this.photos = new ArrayList<>(builder.photos);
    }
}
