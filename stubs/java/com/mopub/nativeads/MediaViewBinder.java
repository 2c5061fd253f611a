// Stand-in for the MoPub SDK's video native-ad view binder: the caller's layout and the id of its call-to-action view (the other asset ids, the media layout's among them, are accepted and not used).
package com.mopub.nativeads;

public class MediaViewBinder {

    final int layoutId;
    final int callToActionId;

    private MediaViewBinder(Builder builder) {
        this.layoutId = builder.layoutId;
        this.callToActionId = builder.callToActionId;
    }

    public static final class Builder {
        private final int layoutId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder mediaLayoutId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            this.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public MediaViewBinder build() {
            return new MediaViewBinder(this);
        }
    }
}
