/*
 * Takes interstitials from the front of manager.interstitialsReady until one is ready, then shows
 * it, records it as current, bumps the show count and stamps the time.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.mopub.mobileads.MoPubInterstitial;

// On the UI thread: shows the first ready interstitial of the list flow, unless the last one was too recent.
class ShowInterstitialRunnable implements Runnable {
    final AdManager manager;

    ShowInterstitialRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The time gate comes first, so a call made too soon after the last show leaves the list
        // untouched.
        if (!manager.canShowInterstitialNow()) {
            Log.d(manager.tag, ConfigStrings.decode(""));
            return;
        }
        while (manager.interstitialsReady.size() > 0) {
            // Entries that are no longer ready are dropped, not put back.
            MoPubInterstitial interstitial = manager.interstitialsReady.remove(0);
            if (interstitial.isReady()) {
                interstitial.show();
                manager.currentInterstitial = interstitial;
                manager.interstitialShowIndex++;
                manager.lastInterstitialTimeMs = System.currentTimeMillis();
                return;
            }
        }
    }
}
