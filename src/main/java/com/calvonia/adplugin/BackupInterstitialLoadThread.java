/*
 * A background polling loop that shares AdManager's fields with the UI thread. It posts the
 * creation and loading of the AdMob back-fill interstitial to the UI thread, and it stops when
 * manager.interstitialsByUnit is replaced by another map. Between rounds it sleeps for
 * manager.loadDelayMs.
 */
package com.calvonia.adplugin;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

// Keeps the AdMob back-fill interstitial loaded: makes it again after it was shown and closed, and
// asks for an ad when none is loaded, at most once a retry period; ends when the interstitials are set up anew.
class BackupInterstitialLoadThread extends Thread {
    final AdManager manager;

    BackupInterstitialLoadThread(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The map captured at start marks this thread's generation, and a newer setup installs a
        // different map object.
        Map<String, MoPubInterstitial> interstitials = manager.interstitialsByUnit;
        long lastLoadMs = 0;
        // The comparison is by reference, so a map rebuilt with the same contents still ends this
        // loop.
        while (interstitials == manager.interstitialsByUnit) {
            String placement = manager.interstitialPlacement;
            long now = System.currentTimeMillis();
            // A post happens when a placement is set and either no back-fill ad object exists or
            // the retry period has passed; with no object it posts on every round, and with one at
            // retryMs 60000 it posts at most once a minute.
            if (null != placement && !placement.isEmpty()
                    && (null == manager.backfillInterstitial || now - lastLoadMs >= manager.interstitialRetryMs)) {
                lastLoadMs = now;
                // The ad object is built and loaded on the UI thread, and this thread only decides
                // when to ask.
                manager.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null test is checked again here because the field may have changed
                        // between the post and its run.
                        if (null == manager.backfillInterstitial) {
                            InterstitialAd interstitial = new InterstitialAd(manager.activity);
                            interstitial.setAdUnitId(placement);
                            interstitial.setAdListener(new AdMobListener(manager));
                            manager.backfillInterstitial = interstitial;
                        }
                        // A loaded ad is left in place, so a timed round only reloads an ad that
                        // is missing or failed.
                        if (!manager.backfillInterstitial.isLoaded()) {
                            manager.backfillInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                    }
                });
            }
            try {
                Thread.sleep(manager.loadDelayMs);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, whatever the map is.
                return;
            }
        }
    }
}
