package com.mopub.mraid;

import android.media.MediaPlayer;
import android.view.View;

class D implements MediaPlayer.OnCompletionListener {
    final MraidVideoViewController a;

    D(MraidVideoViewController mraidVideoViewController) {
        this.a = mraidVideoViewController;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reports a normal end with true; errors go through E with videoError(false).
        this.a.b.setVisibility(View.VISIBLE);
        this.a.videoCompleted(true);
    }
}
