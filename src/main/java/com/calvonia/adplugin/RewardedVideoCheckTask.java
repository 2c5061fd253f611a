/*
 * Runnable that records whether a MoPub rewarded video is loaded for a placement key. It looks up
 * the ad unit id in the owner's map and stores 1 if a video is ready, or 0 otherwise.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.mopub.mobileads.MoPubRewardedVideos;
import com.syvovo.block.puzzle.free.ConfigStrings;

class RewardedVideoCheckTask implements Runnable {
	final AdManager owner;
	final String key;

	RewardedVideoCheckTask(AdManager owner, String key) {
		this.owner = owner;
		this.key = key;
	}

	@Override
	public void run() {
		String adId = owner.rewardUnitMap.get(key);
		// An unmapped or empty id is logged, and any earlier readiness value for the key stays
		// unchanged.
		if (adId == null || adId.isEmpty()) {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + key);
			return;
		}

		if (MoPubRewardedVideos.hasRewardedVideo(adId)) {
			owner.rewardReadyCount.put(key, 1);
		} else {
			owner.rewardReadyCount.put(key, 0);
		}
	}
}
