/*
 * A background loop tied to one MoPub native ad object. While the manager reports it as not
 * loaded, it posts a request to the UI thread, then sleeps for adTimeoutMs, until the manager
 * installs a different native ad.
 */
package com.calvonia.adplugin;

import com.mopub.nativeads.MoPubNative;

// Asks for a native ad while none is loaded (none yet, or the shown one was dropped to be refreshed),
// one request per ad time-out.
class NativeLoadThread extends Thread {
    final AdManager manager;

    NativeLoadThread(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The ad is captured final, so the posted task requests this ad even if the field changes
        // before the post runs.
        final MoPubNative nativeAd = manager.nativeAd;
        // A new native ad object ends this loop, and its own thread takes over.
        while (nativeAd == manager.nativeAd) {
            // The loaded flag is read again every round, so with adTimeoutMs 30000 an unloaded ad
            // gets at most one request every 30 s.
            if (!manager.nativeAdLoaded) {
                manager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAd.makeRequest(manager.nativeRequestParams);
                    }
                });
            }
            try {
                Thread.sleep(manager.adTimeoutMs);
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            }
        }
    }
}
