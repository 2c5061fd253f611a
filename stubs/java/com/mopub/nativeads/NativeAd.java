// Stand-in for the MoPub SDK's loaded native ad: renders itself through the renderer registered for it, reporting its impression and clicks on its call-to-action.
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class NativeAd {

    private final String adUnitId;
    private final MoPubStaticNativeAdRenderer renderer;
    private boolean impressionRecorded;

    NativeAd(String adUnitId, MoPubStaticNativeAdRenderer renderer) {
        this.adUnitId = adUnitId;
        this.renderer = renderer;
    }

    View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    void renderAdView(View view) {
        renderer.renderAdView(view, this);
        // The impression counts on the first render, not once the view has stayed on screen as
        // MoPub's tracker requires.
        if (!impressionRecorded) {
            impressionRecorded = true;
            ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Native"));
        }
    }

    void bindCallToAction(View callToAction) {
        if (callToAction != null) {
            callToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click is only logged; unlike MoPub's ad, no click-through opens.
                    Log.i("MoPub", "native ad clicked " + adUnitId);
                }
            });
        }
    }
}
