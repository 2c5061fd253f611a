/*
 * A UI-thread task that records the ready state of the interstitial under one key.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.mopub.mobileads.MoPubInterstitial;

// On the UI thread: notes whether the interstitial under one key is ready to show (1) or not (0).
class InterstitialUnitStatusRunnable implements Runnable {
    final AdManager manager;
    final String key;

    InterstitialUnitStatusRunnable(AdManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        MoPubInterstitial interstitial = manager.interstitialsByUnit.get(key);
        // An unknown key is logged with the key added, and its count entry is left as it was.
        if (null == interstitial) {
            Log.e(manager.tag, ConfigStrings.decode("") + key);
            return;
        }
        // The value is 1 when isReady reports true and 0 otherwise, and it replaces any earlier
        // value.
        manager.interstitialReadyCount.put(key, interstitial.isReady() ? 1 : 0);
    }
}
