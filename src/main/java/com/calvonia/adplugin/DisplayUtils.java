/*
 * Converts dp to pixels with the density of the given context.
 */
package com.calvonia.adplugin;

import android.content.Context;

final class DisplayUtils {
    private DisplayUtils() {
    }

    // Density-independent pixels to screen pixels, rounded.
    static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, so 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5, where plain truncation would give 4.
        return (int) (dp * density + 0.5f);
    }
}
