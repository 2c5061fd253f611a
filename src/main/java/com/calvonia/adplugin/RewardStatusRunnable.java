/*
 * Checks each key of manager.rewardUnitMap in turn by calling RewardedVideoCheckTask.run directly,
 * so each check finishes before the next one starts.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

// On the UI thread: notes for every keyed rewarded video whether it is ready to show.
class RewardStatusRunnable implements Runnable {
    final AdManager manager;

    RewardStatusRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The loop runs over a copy of the keys, so a check that changes the map cannot throw
        // ConcurrentModificationException here.
        for (String key : new ArrayList<>(manager.rewardUnitMap.keySet())) {
            new RewardedVideoCheckTask(manager, key).run();
        }
    }
}
