/*
 * The list is indexed by failure count and holds six entries.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

// Wait before the next load of an interstitial, by the number of loads that failed in a row (ms):
// doubles from the manager's load delay.
class InterstitialRetryDelays extends ArrayList<Integer> {
    InterstitialRetryDelays(AdManager manager) {
        // The long delay is cast to int, and each entry doubles, so a load delay of 2000 gives
        // 2000, 4000, 8000, 16000, 32000, 64000.
        int delay = (int) manager.loadDelayMs;
        for (int i = 0; i < 6; ++i) {
            add(delay);
            delay *= 2;
        }
    }
}
