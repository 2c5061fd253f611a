/*
 * Click handler set by message 4 on a view that shows a resource image; like
 * OpenDefaultClickListener, it opens the default store page.
 */
package com.calvonia.appwall;

import android.view.View;

class OpenDefaultRetryClickListener implements View.OnClickListener {
	final MessageHandler handler;

	OpenDefaultRetryClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.openDefault();
	}

}
