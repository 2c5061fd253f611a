/*
 * A UI-thread task that hides the manager's loading overlay if it exists.
 */
package com.calvonia.adplugin;

import android.widget.RelativeLayout;

// On the UI thread: hides the loading overlay.
class HideLoadingRunnable implements Runnable {
    final AdManager manager;

    HideLoadingRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The overlay may not be created yet, and then nothing happens.
        if (null != manager.loadingLayout) {
            // GONE also gives up the overlay's layout space, unlike INVISIBLE.
            manager.loadingLayout.setVisibility(RelativeLayout.GONE);
        }
    }
}
