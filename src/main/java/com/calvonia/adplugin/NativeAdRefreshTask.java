/*
 * A one-shot task that requests the manager's native ad again when one exists and is not loaded.
 */
package com.calvonia.adplugin;

// Posted 5 s after the Facebook SDK start: a native ad that is set up but not loaded is asked for again now,
// so the Facebook renderer can fill it.
final class NativeAdRefreshTask implements Runnable {
    @Override
    public void run() {
        AdManager manager = AdManager.getInstance();
        // The fields are read when the task runs, so an ad that loaded in the meantime is not
        // requested again.
        if (manager.nativeAd != null && !manager.nativeAdLoaded) {
            manager.nativeAd.makeRequest(manager.nativeRequestParams);
        }
    }
}
