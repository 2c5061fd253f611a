/*
 * A UI-thread task that removes every banner view from its parent, destroys it, and clears both of
 * the manager's banner lists.
 */
package com.calvonia.adplugin;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.mopub.mobileads.MoPubView;

// On the UI thread: takes the banner views off the screen and destroys them (Unity's removeBanner).
class HideBannersRunnable implements Runnable {
    final AdManager manager;

    HideBannersRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (MoPubView bannerView : manager.bannerViews) {
            ViewParent parent = bannerView.getParent();
            // A view that was never attached has no ViewGroup parent, so it is only destroyed.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
            }
            // The view is detached before destroy, so the layout does not keep a destroyed view.
            bannerView.destroy();
        }
        // Clearing in place keeps the same list object, and BannerLoadThread stops on the empty
        // list, not on a reference change.
        manager.bannerViews.clear();
        manager.bannerViewsLoaded.clear();
    }
}
