// Stand-in for the MoPub SDK's video native-ad view binder: the builder accepts the caller's ids; its renderers don't render here.
package com.mopub.nativeads;

public class MediaViewBinder {

    public static final class Builder {

        public Builder(int layoutId) {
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
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        /**
         * The built binder keeps none of the ids that were set; MoPub's binder keeps them for its
         * renderers.
         */
        public MediaViewBinder build() {
            return new MediaViewBinder();
        }
    }
}
