// Stand-in for the MoPub SDK's rewarded-video manager: per ad unit, load makes a video available; show reports started, completed with its reward, then closed, each on the main looper.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MoPubRewardedVideoManager {

    private static final Set<String> loading = ConcurrentHashMap.newKeySet();
    private static final Set<String> available = ConcurrentHashMap.newKeySet();
    private static final Set<String> playing = ConcurrentHashMap.newKeySet();
    private static volatile MoPubRewardedVideoListener listener;

    static void setListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    // Custom member of the modified SDK: a new load of the unit may start (none loading, available or playing).
    public static boolean isCanFetch(String adUnitId) {
        return !loading.contains(adUnitId) && !available.contains(adUnitId) && !playing.contains(adUnitId);
    }

    // Custom member of the modified SDK: forgets the videos marked as playing.
    public static void resetPlayStatus() {
        playing.clear();
    }

    static void load(final String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideoListener current = listener;
                    if (current != null) {
                        current.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                }
            });
            return;
        }
        if (available.contains(adUnitId) || !loading.add(adUnitId)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                loading.remove(adUnitId);
                available.add(adUnitId);
                AdLoader.onAdLoaded(adUnitId);
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoLoadSuccess(adUnitId);
                }
            }
        });
    }

    static boolean hasVideo(String adUnitId) {
        return adUnitId != null && available.contains(adUnitId);
    }

    static void show(final String adUnitId) {
        if (adUnitId == null || !available.remove(adUnitId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    MoPubRewardedVideoListener current = listener;
                    if (current != null) {
                        current.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
                    }
                }
            });
            return;
        }
        playing.add(adUnitId);
        AdLoader.onAdConsumed(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Rewarded Video"));
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoStarted(adUnitId);
                }
            }
        });
        // Started, completed and closed are posted back to back and no video is played, so the
        // reward arrives at once. MoPub's manager shows a full-screen player and reports
        // completion and close only as playback and the user go. No path here calls
        // onRewardedVideoClicked.
        post(new Runnable() {
            @Override
            public void run() {
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    // No reward is configured on an ad server, so the reward has no label and amount 0.
                    current.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("", 0));
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                playing.remove(adUnitId);
                MoPubRewardedVideoListener current = listener;
                if (current != null) {
                    current.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
