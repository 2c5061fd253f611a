/*
 * Runs before each draw until both the parent and video sizes are known, then places the skip
 * button once and unregisters itself.
 */
package com.calvonia.promotion;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the video is laid out, puts its skip button on the top-right corner
 * of the video, which is fitted into 0.9 of the parent.
 */
class AnimationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final VideoActivity activity;

	AnimationPreDrawListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View skip = activity.skipButton;
		if (skip == null || !(skip.getParent() instanceof View)) {
			return true;
		}
		View parent = (View) skip.getParent();
		int parentWidth = parent.getWidth();
		int parentHeight = parent.getHeight();
		if (parentWidth <= 0 || parentHeight <= 0 || activity.videoWidth <= 0
				|| activity.videoHeight <= 0) {
			return true;
		}
		skip.getViewTreeObserver().removeOnPreDrawListener(this);
		// For a 1000x800 parent and a 640x360 video, scale = min(1.40625, 2) = 1.40625, so the
		// video is 900 by 506.25, the button's right edge sits at x = 950 and its top at y =
		// 146.875.
		float scale = Math.min(parentWidth * 0.9f / activity.videoWidth,
				parentHeight * 0.9f / activity.videoHeight);
		float width = activity.videoWidth * scale;
		float height = activity.videoHeight * scale;
		skip.setX((parentWidth + width) / 2 - skip.getWidth());
		skip.setY((parentHeight - height) / 2);
		// Returning true lets the frame draw in every case.
		return true;
	}
}
