// Stand-in for the MoPub SDK's renderer of native ads mediated from Facebook Audience Network: registered with MoPubNative; ads here are rendered by MoPubStaticNativeAdRenderer. Its view binder's builder accepts the caller's ids.
package com.mopub.nativeads;

public class FacebookAdRenderer implements MoPubAdRenderer {

    public FacebookAdRenderer(FacebookViewBinder binder) {
    }

    public static class FacebookViewBinder {

        public static class Builder {

            public Builder(int layoutId) {
            }

            /**
             * Each id setter returns the builder without keeping the id, so the built binder
             * carries no layout.
             */
            public Builder titleId(int id) {
                return this;
            }

            public Builder textId(int id) {
                return this;
            }

            public Builder mediaViewId(int id) {
                return this;
            }

            public Builder adIconViewId(int id) {
                return this;
            }

            public Builder callToActionId(int id) {
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                return this;
            }

            public FacebookViewBinder build() {
                return new FacebookViewBinder();
            }
        }
    }
}
