/*
 * MoPub banner callbacks that update manager.bannerViewsLoaded and forward show, failure and click
 * events to the manager's callbacks for the game.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

// The banner views' listener: keeps the list of banners that hold an ad and tells the game.
class BannerViewListener implements MoPubView.BannerAdListener {
    final AdManager manager;

    BannerViewListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // The contains check keeps a view listed once even when it loads again on refresh.
        if (!manager.bannerViewsLoaded.contains(banner)) {
            manager.bannerViewsLoaded.add(banner);
        }
        manager.showBannerCallback();
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // The error code is added to the end of a decoded log message.
        Log.e(manager.tag, ConfigStrings.decode("") + errorCode);
        // A failed view no longer counts as holding an ad, and removing a view that is not listed
        // does nothing.
        manager.bannerViewsLoaded.remove(banner);
        manager.failedBannerCallback();
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        manager.clickAdCallback();
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        // Expanding and collapsing are only logged, and the game is not told.
        Log.d(manager.tag, ConfigStrings.decode(""));
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Log.d(manager.tag, ConfigStrings.decode(""));
    }
}
