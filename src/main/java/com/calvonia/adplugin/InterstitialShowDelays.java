/*
 * The list is indexed by shown count and holds six entries.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;

// Least time between two interstitials, by the number already shown (ms):
// grows by the manager's show delay, up to six steps.
class InterstitialShowDelays extends ArrayList<Integer> {
    InterstitialShowDelays(AdManager manager) {
        for (int i = 1; i <= 6; ++i) {
            // The entries grow linearly, so a show delay of 10000 gives 10000, 20000 and so on up
            // to 60000.
            add((int) (i * manager.showDelayMs));
        }
    }
}
