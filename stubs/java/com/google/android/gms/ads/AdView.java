// Stand-in for Google Mobile Ads' banner view: a FrameLayout that loads a creative view of its AdSize into itself and calls its listener back on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private View creative;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdSize size = adSize;
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing size or unit id reports an invalid request here, where the SDK's
                // loadAd throws IllegalStateException; the loaded ad is a blank view.
                if (size == null || unitId == null || unitId.isEmpty()) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                if (creative == null) {
                    float density = getResources().getDisplayMetrics().density;
                    creative = new View(getContext());
                    addView(creative, new LayoutParams((int) (size.getWidth() * density + 0.5f),
                            (int) (size.getHeight() * density + 0.5f), Gravity.CENTER));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
