/*
 * Handles a MediaPlayer error in the MRAID video view by making the close button visible and
 * telling the controller of the failure. The what and extra codes are not passed on, so every
 * error is handled the same way.
 */
package com.mopub.mraid;

import android.media.MediaPlayer;
import android.view.View;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final MraidVideoViewController controller;

    VideoErrorListener(MraidVideoViewController mraidVideoViewController) {
        this.controller = mraidVideoViewController;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.controller.closeButton.setVisibility(View.VISIBLE);
        this.controller.videoError(false);
        // Returning true marks the error handled, so MediaPlayer does not also call its
        // OnCompletionListener and VideoCompletionListener does not report a completed video.
        return true;
    }
}
