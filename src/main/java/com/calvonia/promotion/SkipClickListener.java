/*
 * Hands a click on the skip button to the video activity's closeVideo.
 */
package com.calvonia.promotion;

import android.view.View;

/** The video's skip button. */
class SkipClickListener implements View.OnClickListener {
	final VideoActivity activity;

	SkipClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeVideo();
	}
}
