// Stand-in for Amazon APS's bid request: answers on the main looper with a response for the requested sizes, or fails when no app key is registered or no size is set.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {

    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    /**
     * Answers locally from the registered key and sizes with no network call, unlike the APS SDK,
     * which sends the bid request to Amazon's servers.
     */
    public void loadAd(final DTBAdCallback callback) {
        final List<DTBAdSize> requested = new ArrayList<>(sizes);
        final String appKey = AdRegistration.registeredAppKey();
        Log.d("AmazonAPS", "loadAd app key " + appKey + " " + AdRegistration.settings());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty()) {
                    callback.onFailure(new AdError("no app key registered"));
                } else if (requested.isEmpty()) {
                    callback.onFailure(new AdError("no ad size set"));
                } else {
                    callback.onSuccess(new DTBAdResponse(requested));
                }
            }
        });
    }
}
