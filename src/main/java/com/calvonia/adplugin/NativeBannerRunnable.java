/*
 * A UI-thread task that makes AdPlugIn.adView visible.
 */
package com.calvonia.adplugin;

import android.view.View;

// Shows the loaded AdMob native banner; runs on the UI thread.
final class NativeBannerRunnable implements Runnable {
    @Override
    public void run() {
        AdPlugIn.adView.setVisibility(View.VISIBLE);
    }
}
