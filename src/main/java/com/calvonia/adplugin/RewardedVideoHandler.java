/*
 * Routes MoPub rewarded-video events into AdManager. It tracks retry counts per unit, marks when
 * playback starts, counts closes, fires milestone analytics events and reports the reward outcome.
 * Completion only sets manager.rewardCompleted. The close event reads that flag, picks
 * finishRewardCallback or notFinishRewardCallback, and then clears it, so a reward is granted only
 * when completion arrives before close. Each analytics call is gated by an AdPlugIn service flag,
 * some also by AdManager allow checks.
 */
package com.calvonia.adplugin;

import android.os.Bundle;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class RewardedVideoHandler implements MoPubRewardedVideoListener {

    final AdManager manager;

    RewardedVideoHandler(AdManager manager){
        this.manager = manager;
    }

    @Override
    public void onRewardedVideoLoadSuccess(final String adUnitId) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId);
        // A successful load resets that unit's retry index to 0.
        manager.rewardRetryIndex.put(adUnitId,0);
        manager.refreshRewardStatus();
    }

    @Override
    public void onRewardedVideoLoadFailure(final String adUnitId, final MoPubErrorCode errorCode) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId + ConfigStrings.decode("")+ errorCode);
        // Only units that already have an entry are incremented; a failure for an unknown unit
        // adds no entry.
        if(manager.rewardRetryIndex.containsKey(adUnitId)) {
            manager.rewardRetryIndex.put(adUnitId, manager.rewardRetryIndex.get(adUnitId) + 1);
        }
    }

    @Override
    public void onRewardedVideoStarted(final String adUnitId) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId);
        // Starts a 30000 ms window measured from loadingStartMs, which is set on the next line.
        manager.loadingDurationMs = 30000L;
        manager.loadingStartMs = System.currentTimeMillis();
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(true);
        }
        manager.showAdCallback();
        manager.startAudioCallback();
    }

    @Override
    public void onRewardedVideoPlaybackError(final String adUnitId, final MoPubErrorCode errorCode) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId + ConfigStrings.decode("")+ errorCode);
        // Only the start time is reset here; loadingDurationMs keeps whatever value it had.
        manager.loadingStartMs = System.currentTimeMillis();
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(false);
        }
        // A playback error never grants the reward, whatever rewardCompleted holds.
        manager.notFinishRewardCallback(adUnitId);
        manager.finishAudioCallback();
        manager.hideAdCallback();
    }

    @Override
    public void onRewardedVideoClicked(final String adUnitId) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId);
        manager.incrementSessionCount();
        manager.getTodayRewardCount();
        manager.incrementTodayCountB();
        manager.getTodayCountD();
    }

    @Override
    public void onRewardedVideoClosed(final String adUnitId) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")+ adUnitId);
        // showCount is the updated count from incrementTodayCountA, and milestones begin at 3.
        int showCount = manager.incrementTodayCountA();
        if(showCount >= 3) {
            Boolean bRewardTrigger = false;
            int eventLevel = manager.getTodayCountE();
            // Example: at 4 closes with eventLevel 0, level 1 is written and an event fires; at 5
            // eventLevel is already 1, so nothing fires. At 7 with eventLevel 0, level 2 is
            // written directly, so tier one is skipped.
            if(showCount < 6 && eventLevel < 1) {
                manager.writeTodayCount(1);
                bRewardTrigger = true;
            }else if(showCount >= 6 && eventLevel < 2) {
                manager.writeTodayCount(2);
                bRewardTrigger = true;
            }

            if(bRewardTrigger) {
                // The event name is picked by tier: 3 to 5, 6 to 10, and 11 or more, each with its
                // own variant when isAdAllowedPackage is true. Later checks overwrite earlier
                // ones.
                String itemEveName = ConfigStrings.decode("");
                if (manager.isAdAllowedPackage()) {
                    itemEveName = ConfigStrings.decode("");
                }

                String itemEveNameFB = "";
                // Only from 6 closes on is a separate Facebook name set. Below that, Facebook logs
                // itemEveName.
                if (showCount >= 6) {
                    itemEveName = ConfigStrings.decode("");
                    itemEveNameFB = ConfigStrings.decode("");
                    if (manager.isAdAllowedPackage()) {
                        itemEveName = ConfigStrings.decode("");
                    }
                }

                if (showCount >= 11) {
                    itemEveName = ConfigStrings.decode("");
                    if (manager.isAdAllowedPackage()) {
                        itemEveName = ConfigStrings.decode("");
                    }
                }

                if (AdPlugIn.getIsUseFiA() && manager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + itemEveName);
                }

                if (AdPlugIn.getIsUseTG() && manager.isTgaEnabled() && manager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + itemEveName);
                }

                if (AdPlugIn.getIsUseF() && manager.isAllowed()) {
                    if (!itemEveNameFB.isEmpty()) {
                        AdPlugIn.facebookLogEvent(itemEveNameFB);
                    } else {
                        AdPlugIn.facebookLogEvent(itemEveName);
                    }
                }
            }
        }

        manager.getTodayRewardCount();
        manager.getTodayInterstitialCount();
        AdPlugIn.addRVCompleteAutoSend();

        // The new count from incrementDailyShowCount is published as a user property to each
        // analytics service whose flag allows it.
        int completeCount = manager.incrementDailyShowCount();
        if(AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""),String.valueOf(completeCount));
        }

        if(AdPlugIn.getIsUseTG()) {
            JSONObject jt = new JSONObject();
            try {
                jt.put(ConfigStrings.decode(""), completeCount);
                AdPlugIn.setTGARoiAdUserProperties(jt);
            }catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        if(AdPlugIn.getIsUseF() && manager.isAllowed()) {
            Bundle params = new Bundle();
            params.putInt(ConfigStrings.decode(""), completeCount);
            AdPlugIn.setFacebookUserProperties(params);
        }

        // The audio player is reset only when no audio ad was active during this video.
        if(!manager.audioAdActive && manager.audioAdPlayer != null) {
            manager.audioAdPlayer.resetPlayStatus();
        }

        manager.hideLoadingView();
        manager.refreshRewardStatus();
        manager.audioAdActive = false;
        if(AdPlugIn.getIsUseGA()) {
            AdPlugIn.setIsGASNoEnd(false);
        }
        // The outcome depends on whether onRewardedVideoCompleted ran before this close.
        if(!manager.rewardCompleted) {
            manager.notFinishRewardCallback(adUnitId);
        } else {
            manager.finishRewardCallback(adUnitId);
        }
        // Cleared after reporting so the next video starts unrewarded.
        manager.rewardCompleted = false;
        manager.finishAudioCallback();
        manager.hideAdCallback();
    }

    @Override
    public void onRewardedVideoCompleted(final Set<String> adUnitIds, final MoPubReward reward) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")
                + reward.isSuccessful() + ConfigStrings.decode("")
                + reward.getLabel() + ConfigStrings.decode("")
                + reward.getAmount() );
        // Set whatever reward.isSuccessful() returns, and it is read and cleared in
        // onRewardedVideoClosed.
        manager.rewardCompleted = true;
    }
}
