// Stand-in for the Facebook SDK's image request (a profile picture by user id and size) and its builder.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public class ImageRequest {

    public interface Callback {
        void onCompleted(ImageResponse response);
    }

    private final Context context;
    private final Uri imageUri;
    private final Callback callback;
    private final boolean allowCachedRedirects;
    private final Object callerTag;

    private ImageRequest(Builder builder) {
        this.context = builder.context;
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
        this.allowCachedRedirects = builder.allowCachedRedirects;
        this.callerTag = builder.callerTag;
    }

    public static Uri getProfilePictureUri(String userId, int width, int height) {
        // A null user id becomes an empty path segment here, where the Facebook SDK rejects a null
        // or empty id; the downloader then fails such a request.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("graph.facebook.com")
                .appendPath(userId == null ? "" : userId).appendPath("picture");
        if (width > 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("height", String.valueOf(height));
        }
        return builder.build();
    }

    Uri getImageUri() {
        return imageUri;
    }

    Callback getCallback() {
        return callback;
    }

    @Override
    public String toString() {
        return "{ImageRequest " + imageUri + " tag:" + callerTag + " cachedRedirects:" + allowCachedRedirects + " context:" + context + "}";
    }

    public static class Builder {
        private final Context context;
        private final Uri imageUri;
        private Callback callback;
        private boolean allowCachedRedirects;
        private Object callerTag;

        public Builder(Context context, Uri imageUri) {
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri");
            }
            this.context = context;
            this.imageUri = imageUri;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAllowCachedRedirects(boolean allowCachedRedirects) {
            this.allowCachedRedirects = allowCachedRedirects;
            return this;
        }

        public Builder setCallerTag(Object callerTag) {
            this.callerTag = callerTag;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
