/*
 * MediaPlayer calls onPrepared once the asset video can play; the flag it sets is what
 * AdManager.isLocalVideoReady returns.
 */
package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/** Marks the video prepared by {@link VideoManager#prepareAssetVideo} ready to show. */
class AssetVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoManager owner;

	AssetVideoPreparedListener(VideoManager owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.ready = true;
	}
}
