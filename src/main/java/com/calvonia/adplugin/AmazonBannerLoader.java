/*
 * Builds and sends a single Amazon banner bid request for one 320x50 slot, using the slot ID held
 * by the given AdManager, and hands the result to an adapter wrapping this runnable.
 */
package com.calvonia.adplugin;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

class AmazonBannerLoader implements java.lang.Runnable
{
    final AdManager adHolder;
    AmazonBannerLoader(AdManager adManager)
    {
        adHolder = adManager;
    }
    @Override
    public void run()
    {
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize[]{new DTBAdSize(320, 50, adHolder.amazonSlotId)});
        loader.loadAd(new AmazonAdCallbackAdapter(this));
    }
}
