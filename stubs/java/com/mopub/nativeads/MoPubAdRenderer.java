// Stand-in for the MoPub SDK's native-ad renderer type: makes the ad view from the caller's layout and renders an ad into it.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface MoPubAdRenderer {

    View createAdView(Context context, ViewGroup parent);

    void renderAdView(View view, NativeAd ad);
}
