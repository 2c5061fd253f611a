// Stand-in for the MoPub SDK's native-ad renderer type: what MoPubNative.registerAdRenderer takes (only MoPubStaticNativeAdRenderer renders here).
package com.mopub.nativeads;

/**
 * Declares no methods; MoPub's renderer interface declares createAdView, renderAdView and
 * supports.
 */
public interface MoPubAdRenderer {
}
