/*
 * A UI-thread task that starts loading one MoPub interstitial.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

// On the UI thread: starts loading one interstitial.
class InterstitialLoadRunnable implements Runnable {
    final AdManager manager;
    /**
     * This one ad is loaded, chosen by InterstitialLoadThread.
     */
    final MoPubInterstitial interstitial;

    InterstitialLoadRunnable(AdManager manager, MoPubInterstitial interstitial) {
        this.manager = manager;
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        // The manager field is not read here, and only the interstitial is loaded.
        interstitial.load();
    }
}
