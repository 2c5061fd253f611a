/*
 * Opens handler.activity.targetUrl through the activity's openAd, the same path the grid cells use
 * for their packages.
 */
package com.calvonia.appwall;

import android.view.View;

/** The featured image opens the store page of the first app. */
class FeaturedImageClickListener implements View.OnClickListener {
	final MessageHandler handler;

	FeaturedImageClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.openAd(handler.activity.targetUrl);
	}
}
