/*
 * The list is indexed by failure count and holds six entries.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

// Wait before the next load of a rewarded video, by the number of loads that failed in a row (ms):
// doubles from the manager's reward retry step.
class RewardRetryDelays extends ArrayList<Integer> {
    RewardRetryDelays(AdManager manager) {
        // The long step is cast to int, and each entry doubles, so a step of 5000 gives 5000,
        // 10000, 20000, 40000, 80000, 160000.
        int delay = (int) manager.rewardRetryMs;
        for (int i = 0; i < 6; ++i) {
            add(delay);
            delay *= 2;
        }
    }
}
