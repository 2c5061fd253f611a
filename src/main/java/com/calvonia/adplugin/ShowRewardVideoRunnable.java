/*
 * Takes the first ad unit id from manager.rewardVideosReady and asks MoPub to show its video; an
 * empty list does nothing.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubRewardedVideos;

// On the UI thread: shows the first loaded rewarded video of the list flow.
class ShowRewardVideoRunnable implements Runnable {
    final AdManager manager;

    ShowRewardVideoRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.rewardVideosReady.size() > 0) {
            // The entry is removed before the show, so the next call moves on to the next entry.
            MoPubRewardedVideos.showRewardedVideo(manager.rewardVideosReady.remove(0));
        }
    }
}
