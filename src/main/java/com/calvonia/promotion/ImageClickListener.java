/*
 * Forwards any click on the push ad's image to PromotionActivity.openClickUrl, which handles the
 * target.
 */
package com.calvonia.promotion;

import android.view.View;

/** A click on the push ad's image opens its target. */
class ImageClickListener implements View.OnClickListener {
	final PromotionActivity activity;

	ImageClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openClickUrl();
	}
}
