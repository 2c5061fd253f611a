/*
 * Forwards a close-button click to PromotionActivity.dismissAd and does nothing else.
 */
package com.calvonia.promotion;

import android.view.View;

/** The push ad's close button. */
class CloseClickListener implements View.OnClickListener {
	final PromotionActivity activity;

	CloseClickListener(PromotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAd();
	}
}
