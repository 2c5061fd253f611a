/*
 * Forwards AdMob ad lifecycle events to AdManager. Load success and load failure go to its fetch
 * callbacks, and opening and closing go to its show and hide callbacks. Each event is logged
 * first.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class AdMobListener extends AdListener {
    final AdManager adManager;
    AdMobListener(AdManager adManager) { this.adManager = adManager; }

    @Override
    public void onAdClosed() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // Closing sets both time fields to the current time and drops the backfill interstitial
        // before hideAdCallback runs.
        adManager.lastAdCloseTime = System.currentTimeMillis();
        adManager.lastInterstitialTimeMs = System.currentTimeMillis();
        adManager.backfillInterstitial = null;
        adManager.hideAdCallback();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        adManager.fetchFailedCallback();
    }

    @Override
    public void onAdLeftApplication() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
    }

    @Override
    public void onAdLoaded() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        adManager.fetchSuccessCallback();
    }

    @Override
    public void onAdOpened() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // Every open resets loadingDurationMs to 30000 ms before showAdCallback is called.
        adManager.loadingDurationMs = 30000L;
        adManager.showAdCallback();
    }
}
