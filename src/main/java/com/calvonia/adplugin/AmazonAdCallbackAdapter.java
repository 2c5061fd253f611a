/*
 * Bridges an Amazon bid request to the banner load. A failed bid is only logged under the holder's
 * tag. A successful bid copies its keywords onto the banners and then loads them at once.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;

class AmazonAdCallbackAdapter implements DTBAdCallback {
    final AmazonBannerLoader holder;
    AmazonAdCallbackAdapter(AmazonBannerLoader amazonBannerLoader) {
        this.holder = amazonBannerLoader;
    }

    @Override
    public void onFailure(AdError adError) {
        // No banner load is started from this method on failure.
        Log.e(holder.adHolder.tag, ConfigStrings.decode("") + adError.getMessage());
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        // the bid's keywords go with the banners' next load, which is now
        holder.adHolder.setKeywordsOnBanners(dtbAdResponse.getMoPubKeywords());
        // run() is called directly, so the load runs on this callback's thread.
        new BannerLoadRunnable(holder.adHolder).run();
    }
}
