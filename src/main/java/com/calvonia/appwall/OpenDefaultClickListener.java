/*
 * Click handler set by message 1 on the featured view when it shows a default resource; it opens
 * the default store page and reports the click.
 */
package com.calvonia.appwall;

import android.view.View;

class OpenDefaultClickListener implements View.OnClickListener {
	final MessageHandler handler;

	OpenDefaultClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.openDefault();
	}

}
