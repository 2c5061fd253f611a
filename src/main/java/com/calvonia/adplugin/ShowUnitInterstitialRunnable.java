/*
 * Looks up the interstitial for one key. When it is ready, the loading view and then the ad are
 * shown, the ad becomes current and the key's ready count is reset to 0. Otherwise the back-fill
 * is shown if it is loaded, and if not, nothing happens.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

// On the UI thread: shows the interstitial under one key if it is ready, else the AdMob back-fill if that is loaded.
class ShowUnitInterstitialRunnable implements Runnable {
    final AdManager manager;
    final String key;

    ShowUnitInterstitialRunnable(AdManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        MoPubInterstitial interstitial = manager.interstitialsByUnit.get(key);
        if (null != interstitial && interstitial.isReady()) {
            manager.showLoadingView();
            interstitial.show();
            manager.currentInterstitial = interstitial;
            manager.interstitialReadyCount.put(key, 0);
        } else if (null != manager.backfillInterstitial && manager.backfillInterstitial.isLoaded()) {
            manager.backfillInterstitial.show();
        }
    }
}
