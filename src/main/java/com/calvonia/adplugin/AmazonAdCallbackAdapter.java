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
        // no bid: the banners load without the bid keywords
        Log.e(holder.adHolder.tag, ConfigStrings.decode("") + adError.getMessage());
        new BannerLoadRunnable(holder.adHolder).run();
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {
        holder.adHolder.setKeywordsOnBanners(dtbAdResponse.getMoPubKeywords());
        new BannerLoadRunnable(holder.adHolder).run();
    }
}
