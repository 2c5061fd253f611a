/*
 * Sets every view in manager.bannerViews to VISIBLE; the ads they already hold are shown as they
 * are.
 */
package com.calvonia.adplugin;

import android.view.View;

import com.mopub.mobileads.MoPubView;

// On the UI thread: makes the banner views visible (Unity's showBanner).
class ShowBannersRunnable implements Runnable {
    final AdManager manager;

    ShowBannersRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A null list means there are no banner views yet, so nothing is done.
        if (null == manager.bannerViews) {
            return;
        }
        for (MoPubView bannerView : manager.bannerViews) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }
}
