package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/** Marks the video prepared by {@link VideoManager#prepareCrossPromotionVideo} ready to show. */
class CrossPromotionVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	CrossPromotionVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.ready = true;
	}
}
