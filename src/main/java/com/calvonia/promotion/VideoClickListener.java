/*
 * Passes a click on the promotion video to the activity's openVideo, so the video itself acts as a
 * link.
 */
package com.calvonia.promotion;

import android.view.View;

/** A click on the promotion video opens its target. */
class VideoClickListener implements View.OnClickListener {
	final VideoActivity activity;

	VideoClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openVideo();
	}
}
