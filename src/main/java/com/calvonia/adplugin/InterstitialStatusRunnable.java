/*
 * A UI-thread task that records 1 or 0 in interstitialReadyCount for every key of the interstitial
 * map.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

// On the UI thread: notes for every keyed interstitial whether it is ready to show (1) or not (0).
class InterstitialStatusRunnable implements Runnable {
    final AdManager manager;

    InterstitialStatusRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (Map.Entry<String, MoPubInterstitial> entry : manager.interstitialsByUnit.entrySet()) {
            // Each key's entry is overwritten, and keys no longer in interstitialsByUnit keep
            // their last value.
            manager.interstitialReadyCount.put(entry.getKey(), entry.getValue().isReady() ? 1 : 0);
        }
    }
}
