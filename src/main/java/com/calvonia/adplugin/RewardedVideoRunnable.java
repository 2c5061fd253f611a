/*
 * Shows the rewarded video mapped to a placement. A missing or empty ad unit in the manager's
 * rewardUnitMap is only logged. Otherwise the runnable sets loadingShown, shows the loading view,
 * asks MoPub to show the video and resets that placement's rewardReadyCount to 0. Exceptions are
 * printed and go no further.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubRewardedVideos;

import com.syvovo.block.puzzle.free.ConfigStrings;

class RewardedVideoRunnable implements Runnable {
    final AdManager manager;
    final String placement;
    RewardedVideoRunnable(AdManager manager, String placement){
        this.manager = manager;
        this.placement = placement;
    }
    @Override
    public void run() {
        try{
            String rewardUnit = manager.rewardUnitMap.get(placement);
            if (rewardUnit == null || rewardUnit.isEmpty()){
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + placement);
            }else{
                manager.loadingShown = true;
                manager.showLoadingView();
                MoPubRewardedVideos.showRewardedVideo(rewardUnit);
                // rewardReadyCount may be null, in which case the reset is skipped.
                if (manager.rewardReadyCount != null) {
                    manager.rewardReadyCount.put(placement, 0);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
