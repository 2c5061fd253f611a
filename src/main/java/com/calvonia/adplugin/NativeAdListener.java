/*
 * Reacts to MoPub native ad results by updating shared state on the AdManager. A load marks the ad
 * loaded, clears the failure flag and counter, records the current time in bannerHideStartMs and
 * replaces the contents of nativeAdContainer with a newly rendered ad view. A failure marks the ad
 * not loaded, sets nativeFailed and increments nativeFailCount.
 */
package com.calvonia.adplugin;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

import com.syvovo.block.puzzle.free.ConfigStrings;

class NativeAdListener implements MoPubNative.MoPubNativeNetworkListener {
    final AdManager manager;
    NativeAdListener(AdManager manager){
        this.manager = manager;
    }
    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        this.manager.nativeAdLoaded = true;
        this.manager.nativeFailed = false;
        this.manager.nativeFailCount = 0;
        this.manager.bannerHideStartMs = System.currentTimeMillis();
        // Clearing the container first leaves only the new ad view in it after each load.
        this.manager.nativeAdContainer.removeAllViews();
        AdapterHelper adapterHelper =  new AdapterHelper(this.manager.activity, 0, 3);
        View view = adapterHelper.getAdView(null, (ViewGroup)this.manager.activity.findViewById(android.R.id.content), nativeAd, new ViewBinder.Builder(0).build());
        this.manager.nativeAdContainer.addView(view);
    }
    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + errorCode.toString());
        this.manager.nativeAdLoaded = false;
        this.manager.nativeFailed = true;
        // The count grows over consecutive failures; in this listener it returns to 0 only on the
        // next successful load.
        this.manager.nativeFailCount += 1;
    }
}
