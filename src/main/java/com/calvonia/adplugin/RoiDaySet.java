/*
 * A fixed HashSet of the day offsets 0, 1, 3, 7, 14 and 30, whose iteration order is not
 * guaranteed to be numeric.
 */
package com.calvonia.adplugin;

import java.util.HashSet;

// The cohort days (days since the first launch) that ad revenue is summed up for.
class RoiDaySet extends HashSet<Integer> {
    RoiDaySet(AdManager manager) {
        add(0);
        add(1);
        add(3);
        add(7);
        add(14);
        add(30);
    }
}
