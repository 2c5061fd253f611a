/*
 * A background loop that calls manager.loadBanners once every loadDelayMs. It is tied to the
 * banner list it saw at start.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;

// Keeps asking for banner ads (loadBanners holds them back while one is loaded or tried in the last
// minute) until the banners are set up anew or removed.
class BannerLoadThread extends Thread {
    final AdManager manager;

    BannerLoadThread(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The captured list identifies this thread's banner set, and a later setup that installs a
        // new list ends the loop.
        ArrayList<MoPubView> bannerViews = manager.bannerViews;
        // HideBannersRunnable clears the same list in place, so the empty check is what stops the
        // loop after removal.
        while (bannerViews == manager.bannerViews && !bannerViews.isEmpty()) {
            manager.loadBanners();
            try {
                // An interrupt ends the thread, and the next round waits one load delay.
                Thread.sleep(manager.loadDelayMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
