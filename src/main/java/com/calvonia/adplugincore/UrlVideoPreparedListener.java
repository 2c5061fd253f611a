/*
 * Sets VideoManager.state to 2 when the push-ad video is prepared; ShowDialogTask then opens the
 * video instead of the image and resets the state to 0.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * Marks the push ad's video, prepared by {@link VideoManager#prepareVideo},
 * as the push ad to show.
 */
class UrlVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	UrlVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.state = 2;
	}
}
