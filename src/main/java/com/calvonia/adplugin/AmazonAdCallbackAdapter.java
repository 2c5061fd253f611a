package com.calvonia.adplugin;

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

    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse) {

    }
}
