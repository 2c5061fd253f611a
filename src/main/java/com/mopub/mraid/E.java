package com.mopub.mraid;

import android.media.MediaPlayer;
import android.view.View;

class E implements MediaPlayer.OnErrorListener {
    final MraidVideoViewController a;

    E(MraidVideoViewController mraidVideoViewController) {
        this.a = mraidVideoViewController;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.a.b.setVisibility(View.VISIBLE);
        this.a.videoError(false);
        // Returning true marks the error handled, so MediaPlayer does not also call its
        // OnCompletionListener and D does not report a completed video.
        return true;
    }
}
