/*
 * Runs before draws until both the parent and image sizes are known, then sizes and places the
 * close button once and unregisters itself.
 */
package com.calvonia.promotion;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Once the push ad is laid out, keeps its close button on the bottom-left
 * corner of the image, measured against the real size of the parent (the
 * first placement uses the whole display's size).
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final PromotionActivity activity;
	final int closeId;
	final int imageHeight;
	final int imageWidth;

	/**
	 * The constructor takes the height before the width.
	 */
	PreDrawListener(PromotionActivity activity, int closeId, int imageHeight,
			int imageWidth) {
		this.activity = activity;
		this.closeId = closeId;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
	}

	@Override
	public boolean onPreDraw() {
		View close = activity.findViewById(closeId);
		if (close == null || !(close.getParent() instanceof View)) {
			return true;
		}
		View parent = (View) close.getParent();
		int parentWidth = parent.getWidth();
		int parentHeight = parent.getHeight();
		if (parentWidth <= 0 || parentHeight <= 0 || imageWidth <= 0
				|| imageHeight <= 0) {
			return true;
		}
		close.getViewTreeObserver().removeOnPreDrawListener(this);
		// the image is fitted into 0.9 of the parent, keeping its aspect
		float scale = Math.min(parentWidth * 0.9f / imageWidth,
				parentHeight * 0.9f / imageHeight);
		// For a 1080x1920 parent and a 600x800 image, scale = min(1.62, 2.16) = 1.62, so the image
		// is 972 by 1296, the button is 121 square, leftMargin is 54 and bottomMargin is 312,
		// which puts the button at the image's bottom-left corner.
		int width = (int) (imageWidth * scale);
		int height = (int) (imageHeight * scale);
		// The close button is a square one eighth of the fitted image's width.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width / 8,
				width / 8);
		lp.gravity = Gravity.BOTTOM;
		lp.leftMargin = (parentWidth - width) / 2;
		lp.bottomMargin = (parentHeight - height) / 2;
		close.setLayoutParams(lp);
		return true;
	}
}
