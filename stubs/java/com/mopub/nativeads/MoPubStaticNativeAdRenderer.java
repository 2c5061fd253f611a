// Stand-in for the MoPub SDK's renderer of MoPub's own static native ads: inflates the caller's layout from its ViewBinder and renders the ad into it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
    }

    void renderAdView(View view, NativeAd ad) {
        // Only the call-to-action view gets a click listener; unlike MoPub's renderer, no title,
        // text or image is filled in.
        ad.bindCallToAction(view.findViewById(binder.callToActionId));
    }
}
