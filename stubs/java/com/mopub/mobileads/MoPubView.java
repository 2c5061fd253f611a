// Stand-in for the MoPub SDK's banner: a FrameLayout that loads a 320x50 dp creative view into itself and calls its listener back on the main looper.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionsEmitter;

public class MoPubView extends FrameLayout {

    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private String adUnitId;
    private String keywords;
    private BannerAdListener bannerAdListener;
    private View creative;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public void loadAd() {
        Log.d("MoPub", "banner loadAd " + adUnitId + " keywords " + keywords);
        // Each call loads once and nothing reloads later. MoPub's banner keeps refreshing on its
        // own by default. The keywords are only logged and do not shape the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    }
                    return;
                }
                showCreative();
                ImpressionsEmitter.send(adUnitId, new ImpressionData(adUnitId, "Banner"));
                if (bannerAdListener != null) {
                    bannerAdListener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    private void showCreative() {
        if (creative == null) {
            float density = getResources().getDisplayMetrics().density;
            creative = new View(getContext());
            creative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerClicked(MoPubView.this);
                    }
                }
            });
            // The creative is a blank view of a fixed 320x50 dp for every ad unit. MoPub's banner
            // fills itself with the creative served for the unit.
            addView(creative, new LayoutParams((int) (BANNER_WIDTH_DP * density + 0.5f),
                    (int) (BANNER_HEIGHT_DP * density + 0.5f), Gravity.CENTER));
        }
    }

    // Height in dp of the loaded creative; 0 while nothing is loaded.
    public int getAdHeight() {
        return creative != null ? BANNER_HEIGHT_DP : 0;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        creative = null;
        bannerAdListener = null;
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
