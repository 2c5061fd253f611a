// Stand-in for the MoPub SDK's renderer of MoPub's video native ads: registered with MoPubNative; ads here are rendered by MoPubStaticNativeAdRenderer.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {

    public MoPubVideoNativeAdRenderer(MediaViewBinder binder) {
    }
}
