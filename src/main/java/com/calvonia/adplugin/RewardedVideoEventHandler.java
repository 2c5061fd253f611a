/*
 * Turns MoPub rewarded-video events into state changes and callbacks on a shared AdManager. A load
 * adds the unit to the ready set, and a load failure resets the attempt time. Completion only sets
 * a reward flag, and close reads that flag to pick the finish or not-finish reward callback, then
 * clears it. Close also bumps daily counters, may log one milestone analytics event and publishes
 * the daily show count as a user property.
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

/**
 * Keeps no state of its own; every counter and flag it touches lives on the manager it was built
 * with.
 */
class RewardedVideoEventHandler implements MoPubRewardedVideoListener {

    final AdManager manager;

    RewardedVideoEventHandler(AdManager host) {
        manager = host;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId);
        manager.rewardVideosReady.add(adUnitId);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId,
                                           MoPubErrorCode errorCode) {
        Log.e(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId
                +ConfigStrings.decode("")+errorCode);
        manager.rewardAttemptMs = 0;
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId);
        // The GA no-end flag stays true during playback and is cleared again on playback error or
        // close.
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(true);

        manager.showAdCallback();
        manager.startAudioCallback();
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId,
                                             MoPubErrorCode errorCode) {
        Log.e(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId
                +ConfigStrings.decode("")+errorCode);
        manager.rewardAttemptMs = 0;
        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(false);

        // A playback error always takes the not-finished path, whatever rewardCompleted holds.
        manager.notFinishRewardCallback(adUnitId);

        manager.finishAudioCallback();
        manager.hideAdCallback();
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId);
        manager.incrementSessionCount();

        manager.getTodayRewardCount();
        manager.incrementTodayCountB();
        manager.getTodayCountD();
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitId, MoPubReward reward) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode("")+reward.isSuccessful()
                +ConfigStrings.decode("")+reward.getLabel()+ConfigStrings.decode("")+reward.getAmount());
        // Only records success; the reward callback itself is chosen later, when the video closes.
        manager.rewardCompleted = true;
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode("")+adUnitId);
        // Counter A counts today's closes, and milestone events are considered only from the third
        // close on.
        int a_today_showed_count = manager.incrementTodayCountA();
        if (a_today_showed_count >= 3) {
            boolean is_allowed_today = false;
            int e_today_ad_interval_count = manager.getTodayCountE();

            // Closes 3 to 5 qualify while counter E is below 1, and closes 6 and up qualify while
            // E is below 2. The tier, 1 or 2, goes to writeTodayCount. For example, a 7th close
            // with E at 1 takes the second branch and writes 2.
            if (a_today_showed_count < 6 && e_today_ad_interval_count < 1) {
                is_allowed_today = true;
                manager.writeTodayCount(1);
            } else if (a_today_showed_count >= 6 && e_today_ad_interval_count < 2) {
                is_allowed_today = true;
                manager.writeTodayCount(2);
            }

            if (is_allowed_today) {
                // The base name is swapped when isAdAllowedPackage holds. It is overridden again
                // from 6 closes and again from 11, each with its own package swap.
                String eventName = ConfigStrings.decode("");
                if (manager.isAdAllowedPackage()) {
                    eventName = ConfigStrings.decode("");
                }
                String facebookEventName;

                if (a_today_showed_count >= 6) {
                    eventName = ConfigStrings.decode("");
                    facebookEventName = ConfigStrings.decode("");
                    if (manager.isAdAllowedPackage()) {
                        eventName = ConfigStrings.decode("");
                    }
                } else {
                    // An empty Facebook name makes the Facebook branch below fall back to
                    // eventName.
                    facebookEventName = "";
                }

                if (a_today_showed_count >= 11) {
                    eventName = ConfigStrings.decode("");
                    if (manager.isAdAllowedPackage()) {
                        eventName = ConfigStrings.decode("");
                    }
                }

                // Each sink needs both its AdPlugIn use flag and a manager check. Firebase and TGA
                // prepend a decoded prefix to the name.
                if (AdPlugIn.getIsUseFiA() && manager.isFirebaseEnabled()) {
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + eventName);
                }

                if (AdPlugIn.getIsUseTG() && manager.isTgaEnabled() && manager.isAdFreeWithin4Days()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + eventName);
                }

                if (AdPlugIn.getIsUseF() && manager.isAllowed()) {
                    if (!facebookEventName.isEmpty())
                        AdPlugIn.facebookLogEvent(facebookEventName);
                    else
                        AdPlugIn.facebookLogEvent(eventName);
                }
            }

            manager.getTodayRewardCount();
            manager.getTodayInterstitialCount();
        }

        // Runs on every close, milestone or not, and the incremented daily count is then sent to
        // each enabled sink.
        AdPlugIn.addRVCompleteAutoSend();
        int showads_count = manager.incrementDailyShowCount();

        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(showads_count));
        }

        if (AdPlugIn.getIsUseTG()) {
            JSONObject props = new JSONObject();
            try {
                props.put(ConfigStrings.decode(""), showads_count);
                AdPlugIn.setTGARoiAdUserProperties(props);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (AdPlugIn.getIsUseF() && manager.isAllowed()) {
            Bundle params = new Bundle();
            params.putInt(ConfigStrings.decode(""), showads_count);
            AdPlugIn.setFacebookUserProperties(params);
        }

        // The audio player is reset only when no audio ad was active. The flag is then cleared for
        // the next video.
        if (!manager.audioAdActive && manager.audioAdPlayer != null) {
            manager.audioAdPlayer.resetPlayStatus();
        }
        manager.audioAdActive = false;

        if (AdPlugIn.getIsUseGA())
            AdPlugIn.setIsGASNoEnd(false);

        // The reward decision uses the flag set by onRewardedVideoCompleted. Clearing it
        // afterwards stops the next video from inheriting a completed state.
        if (! manager.rewardCompleted)
            manager.notFinishRewardCallback(adUnitId);
        else
            manager.finishRewardCallback(adUnitId);
        manager.rewardCompleted = false;

        // Audio finish and hide come last, in the same order as the playback error path.
        manager.finishAudioCallback();
        manager.hideAdCallback();
    }
}
