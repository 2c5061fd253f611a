package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.syvovo.block.puzzle.free.StringDecoder;

class AdMobListener extends AdListener {
    final AdManager adManager;
    AdMobListener(AdManager adManager) { this.adManager = adManager; }

    @Override
    public void onAdClosed() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        adManager.lastAdClosedTime = System.currentTimeMillis();
        adManager.lastInterstitialTime = System.currentTimeMillis();
        adManager.facebookInterstitial = null;
        adManager.hideAdCallback();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        adManager.fetchFailedCallback();
    }

    @Override
    public void onAdLeftApplication() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onAdLoaded() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        adManager.fetchSuccessCallback();
    }

    @Override
    public void onAdOpened() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        adManager.reloadDelayMs = 30000L;
        adManager.showAdCallback();
    }
}
