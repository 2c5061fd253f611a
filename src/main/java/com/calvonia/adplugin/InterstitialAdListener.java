/*
 * Relays interstitial ad events to AdManager: load success and failure go to its fetch callbacks,
 * opening to showAdCallback and closing to hideAdCallback.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class InterstitialAdListener extends AdListener {
    final AdManager manager;

    InterstitialAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        this.manager.fetchSuccessCallback();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        this.manager.fetchFailedCallback();
    }

    @Override
    public void onAdClosed() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // Records when the ad was closed and drops the reference before hideAdCallback runs, so
        // the shown ad is not kept on the manager.
        this.manager.lastInterstitialTimeMs = System.currentTimeMillis();
        this.manager.gmsInterstitial = null;
        this.manager.hideAdCallback();
    }

    @Override
    public void onAdLeftApplication() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
    }

    @Override
    public void onAdOpened() {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        this.manager.showAdCallback();
    }
}
