/*
 * Sleeps for a given number of seconds and then starts the SDKs.
 */
package com.calvonia.adplugin;

// Starts the SDKs (AdPlugIn.onAppStart) after the region's delay, in seconds.
final class InstallCheckThread extends Thread {
    final int delaySeconds;

    InstallCheckThread(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void run() {
        try {
            // The 1000L makes the product a long, so large delays do not overflow int; 3 seconds
            // gives 3000 ms.
            Thread.sleep(delaySeconds * 1000L);
        } catch (InterruptedException e) {
            // An interrupt during the wait means onAppStart is never called.
            return;
        }
        AdPlugIn.onAppStart();
    }
}
