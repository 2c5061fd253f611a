/*
 * A background polling loop over the manager's interstitial map. It posts loads to the UI thread
 * for the ads the manager deems loadable and hides the loading overlay once its time is up. It
 * runs until the map object is replaced, and between rounds it sleeps for pollIntervalMs.
 */
package com.calvonia.adplugin;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Map;

// Loads each keyed interstitial whenever it may be fetched and its retry wait is over, and hides the
// loading overlay once its time is up; ends when the interstitials are set up anew.
class InterstitialLoadThread extends Thread {
    final AdManager manager;

    InterstitialLoadThread(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The captured map object marks this thread's generation.
        Map<String, MoPubInterstitial> interstitials = manager.interstitialsByUnit;
        while (interstitials == manager.interstitialsByUnit) {
            try {
                // The loop iterates a copy of the values, though taking the copy can still hit a
                // concurrent change, which the catch handles.
                for (MoPubInterstitial interstitial : new ArrayList<>(interstitials.values())) {
                    if (manager.isInterstitialLoadable(interstitial)) {
                        // The load time is stamped on this thread before the post, so it is set by
                        // the time the manager is asked again next round.
                        manager.interstitialLoadTimes.put(interstitial, System.currentTimeMillis());
                        manager.activity.runOnUiThread(new InterstitialLoadRunnable(manager, interstitial));
                    }
                }
            } catch (ConcurrentModificationException e) {
                // the interstitials were set up anew meanwhile: the loop ends
            }
            // A start of 0 means no overlay is timing; with start 10000 and duration 5000, the
            // overlay is hidden from 15000 onward.
            if (0 != manager.loadingStartMs
                    && System.currentTimeMillis() - manager.loadingStartMs >= manager.loadingDurationMs) {
                manager.hideLoadingView();
            }
            try {
                // An interrupt ends the thread.
                Thread.sleep(manager.pollIntervalMs);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
