/*
 * A UI-thread task that calls the manager's showGmsInterstitial.
 */
package com.calvonia.adplugin;

// Shows the loaded AdMob start interstitial; runs on the UI thread.
final class PromoConfig implements Runnable {
    @Override
    public void run() {
        AdManager.getInstance().showGmsInterstitial();
    }
}
