// Stand-in for the MoPub SDK's native-ad loader: a request answers on the main looper with a native ad rendered by the first registered MoPubStaticNativeAdRenderer.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoPubNative {

    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private final List<MoPubAdRenderer> renderers = new CopyOnWriteArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest(final RequestParameters requestParameters) {
        Log.d("MoPub", "native makeRequest " + adUnitId + " assets "
                + (requestParameters == null ? "" : requestParameters.desiredAssets()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onNativeFail(NativeErrorCode.NETWORK_INVALID_REQUEST);
                    return;
                }
                // Only the first registered MoPubStaticNativeAdRenderer is ever picked. MoPub's
                // loader instead asks each registered renderer whether it supports the ad served,
                // so video and mediated renderers are never used here.
                MoPubStaticNativeAdRenderer renderer = null;
                for (MoPubAdRenderer registered : renderers) {
                    if (registered instanceof MoPubStaticNativeAdRenderer) {
                        renderer = (MoPubStaticNativeAdRenderer) registered;
                        break;
                    }
                }
                if (renderer == null) {
                    listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
                    return;
                }
                listener.onNativeLoad(new NativeAd(adUnitId, renderer));
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
