/*
 * Ties the shared VideoManager player to the activity's surface. The player is given the surface
 * and started when the surface is created, given it again when it changes, and detached when it is
 * destroyed, before the surface is released. Each callback reads the player anew and does nothing
 * while it is null.
 */
package com.calvonia.promotion;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.calvonia.adplugincore.VideoManager;

/** Plays the prepared video on the activity's surface while it exists. */
class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoActivity activity;

	SurfaceCallback(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MediaPlayer player = VideoManager.getInstance().player;
		if (player != null) {
			player.setDisplay(holder);
			player.start();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		MediaPlayer player = VideoManager.getInstance().player;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MediaPlayer player = VideoManager.getInstance().player;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
