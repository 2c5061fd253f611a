/*
 * Handles the end of playback in the MRAID video view. The close button is made visible first and
 * the controller is then told the video completed, so the button is already shown when that report
 * runs.
 */
package com.mopub.mraid;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final MraidVideoViewController controller;

    VideoCompletionListener(MraidVideoViewController mraidVideoViewController) {
        this.controller = mraidVideoViewController;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reports a normal end with true; errors go through VideoErrorListener with videoError(false).
        this.controller.closeButton.setVisibility(View.VISIBLE);
        this.controller.videoCompleted(true);
    }
}
