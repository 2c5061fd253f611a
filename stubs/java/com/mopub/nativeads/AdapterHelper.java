// Stand-in for the MoPub SDK's helper that makes the view of a native ad (for placing ads in a list every `interval` items from `start`).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {

    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        if (start < 0 || interval < 2) {
            throw new IllegalArgumentException("start must be >= 0 and interval >= 2");
        }
        this.context = context;
    }

    // The ad is rendered by the renderer registered for it with MoPubNative; the viewBinder argument is not used.
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        View view = convertView != null ? convertView : nativeAd.createAdView(context, parent);
        nativeAd.renderAdView(view);
        return view;
    }
}
