// Stand-in for the MoPub SDK's renderer of native ads mediated from Google Play services: registered with MoPubNative; ads here are rendered by MoPubStaticNativeAdRenderer.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    public GooglePlayServicesAdRenderer(MediaViewBinder binder) {
    }
}
