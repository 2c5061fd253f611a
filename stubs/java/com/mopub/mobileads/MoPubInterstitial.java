// Stand-in for the MoPub SDK's interstitial: load makes it ready, show reports shown then dismissed, each callback on the main looper.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class MoPubInterstitial {

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private volatile boolean loading;
    private volatile boolean ready;
    private volatile boolean showing;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    // Custom member of the modified SDK: a new load may start (none loading, loaded or showing).
    public boolean isCanFetch() {
        return !loading && !ready && !showing;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        if (loading || ready) {
            return;
        }
        loading = true;
        post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                ready = true;
                AdLoader.onAdLoaded(adUnitId);
                if (listener != null) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean show() {
        if (!ready || activity == null || activity.isFinishing()) {
            return false;
        }
        ready = false;
        showing = true;
        AdLoader.onAdConsumed(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Fullscreen"));
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }
        });
        // Dismissal is posted straight after the shown callback, with no activity opened and no
        // user action, so a show ends at once. MoPub's interstitial opens a full-screen activity
        // and reports dismissal only when it is closed. No path here ever calls
        // onInterstitialClicked.
        post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
