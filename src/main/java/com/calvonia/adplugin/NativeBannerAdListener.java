/*
 * An AdMob listener that sets AdPlugIn.nativeBannerLoaded when the native banner loads.
 */
package com.calvonia.adplugin;

import com.google.android.gms.ads.AdListener;

// Marks the AdMob native banner as ready to show once it has loaded.
final class NativeBannerAdListener extends AdListener {
    @Override
    public void onAdLoaded() {
        // Only this callback sets the flag, and the other AdListener callbacks keep their empty
        // defaults.
        AdPlugIn.nativeBannerLoaded = true;
    }
}
