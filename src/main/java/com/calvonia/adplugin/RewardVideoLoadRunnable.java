/*
 * Wraps one MoPub rewarded-video load as a Runnable that can be posted to the UI thread; the SDK
 * reports later whether the load worked, not here.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

// On the UI thread: starts loading the rewarded video of one ad unit.
class RewardVideoLoadRunnable implements Runnable {
    final AdManager manager;
    final String adUnitId;

    RewardVideoLoadRunnable(AdManager manager, String adUnitId) {
        this.manager = manager;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        MoPubRewardedVideos.loadRewardedVideo(adUnitId);
    }
}
