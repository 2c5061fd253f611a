/*
 * A UI-thread task that asks every banner view in AdManager's list to load an ad, and returns at
 * once when that list is null.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

// On the UI thread: requests an ad for every banner view.
class BannerLoadRunnable implements Runnable {
    final AdManager manager;

    BannerLoadRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (null == manager.bannerViews) {
            return;
        }
        // It loops over a copy, so listener callbacks or hiding that change the list during the
        // loop cannot break the iteration.
        for (MoPubView bannerView : new ArrayList<>(manager.bannerViews)) {
            bannerView.loadAd();
        }
    }
}
