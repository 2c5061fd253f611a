/*
 * MediaPlayer calls onPrepared once the cross-promotion video can play; the flag it sets is read
 * by AdManager.isCrossPromotionLocalVideoReady.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/** Marks the video prepared by {@link VideoManager#prepareCrossPromotionVideo} ready to show. */
class TitledVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	TitledVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.ready = true;
	}
}
