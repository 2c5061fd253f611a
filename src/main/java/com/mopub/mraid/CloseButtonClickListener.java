/*
 * Finishes the MRAID video view when its close button is clicked. It asks the controller for its
 * base listener at click time and calls that listener's onFinish.
 */
package com.mopub.mraid;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final MraidVideoViewController controller;

    CloseButtonClickListener(MraidVideoViewController mraidVideoViewController) {
        this.controller = mraidVideoViewController;
    }

    @Override
    public void onClick(View view) {
        // Closing is handed to the base controller's listener; playback is not stopped here.
        this.controller.getBaseVideoViewControllerListener().onFinish();
    }
}
