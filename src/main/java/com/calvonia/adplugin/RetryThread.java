/*
 * A thread that runs AdPlugIn.fetchAndTrackInstalls with the given mode, off the UI thread.
 */
package com.calvonia.adplugin;

// Reports the listed apps that are installed, for the day-2 or day-7 retention mode.
final class RetryThread extends Thread {
    final int trackingMode;

    RetryThread(int trackingMode) {
        this.trackingMode = trackingMode;
    }

    @Override
    public void run() {
        // The mode is passed through unchanged.
        AdPlugIn.fetchAndTrackInstalls(trackingMode);
    }
}
