/*
 * Passes a click on the push ad's text to the activity's openClickUrl.
 */
package com.calvonia.promotion;

import android.view.View;

/** A click on the push ad's text opens its target. */
class TextClickListener implements View.OnClickListener {
	final PromotionActivity activity;

	TextClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openClickUrl();
	}
}
