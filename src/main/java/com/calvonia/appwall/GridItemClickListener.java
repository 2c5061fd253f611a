/*
 * Reads the package from the clicked view's tag, so every cell given this listener needs a String
 * tag.
 */
package com.calvonia.appwall;

import android.view.View;

/** A grid cell opens the store page of the package in its tag. */
class GridItemClickListener implements View.OnClickListener {
	final MessageHandler handler;

	GridItemClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.openAd((String) v.getTag());
	}
}
