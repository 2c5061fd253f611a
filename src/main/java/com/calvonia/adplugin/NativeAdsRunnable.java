/*
 * A UI-thread task that calls the manager's showNativeAd.
 */
package com.calvonia.adplugin;

// Shows the loaded native ad; runs on the UI thread.
final class NativeAdsRunnable implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().showNativeAd();
    }
}
