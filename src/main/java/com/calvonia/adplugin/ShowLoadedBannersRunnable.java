/*
 * Sets every banner view to GONE, which frees their layout space, while the views stay in
 * manager.bannerViews so showing them again needs no new load.
 */
package com.calvonia.adplugin;

import android.view.View;

import com.mopub.mobileads.MoPubView;

// On the UI thread: hides the banner views but keeps them and their ads (Unity's hideBanner).
class ShowLoadedBannersRunnable implements Runnable {
    final AdManager manager;

    ShowLoadedBannersRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (MoPubView bannerView : manager.bannerViews) {
            bannerView.setVisibility(View.GONE);
        }
    }
}
