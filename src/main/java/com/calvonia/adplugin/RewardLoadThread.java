/*
 * A background polling loop over the manager's reward unit map. It posts loads to the UI thread
 * for the units the manager deems loadable and hides the loading overlay when its time is up. It
 * ends when the map object is replaced, and between rounds it sleeps for pollIntervalMs.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Map;

// Loads each keyed rewarded video whenever it may be fetched and its retry wait is over, and hides the
// loading overlay once its time is up; ends when the rewarded videos are set up anew.
class RewardLoadThread extends Thread {
    final AdManager manager;

    RewardLoadThread(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The captured map marks this thread's generation, and only its values, the ad unit ids,
        // are used.
        Map<String, String> rewardUnits = manager.rewardUnitMap;
        while (rewardUnits == manager.rewardUnitMap) {
            try {
                // The loop iterates a copy of the values, and a change while the copy is being
                // taken is caught below.
                for (String adUnitId : new ArrayList<>(rewardUnits.values())) {
                    if (manager.isRewardLoadable(adUnitId)) {
                        // The load time is recorded before the post, keyed by ad unit id.
                        manager.rewardLoadTimes.put(adUnitId, System.currentTimeMillis());
                        manager.activity.runOnUiThread(new RewardVideoLoadRunnable(manager, adUnitId));
                    }
                }
            } catch (ConcurrentModificationException e) {
                // the rewarded videos were set up anew meanwhile: the loop ends
            }
            // A start of 0 means no overlay is timing; with start 20000 and duration 3000, the
            // overlay is hidden from 23000 onward.
            if (0 != manager.loadingStartMs
                    && System.currentTimeMillis() - manager.loadingStartMs >= manager.loadingDurationMs) {
                manager.hideLoadingView();
            }
            try {
                Thread.sleep(manager.pollIntervalMs);
            } catch (InterruptedException e) {
                // An interrupt ends the thread.
                return;
            }
        }
    }
}
