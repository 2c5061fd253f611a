package com.calvonia.appwall;

import android.view.View;

class DefaultCellClickListener implements View.OnClickListener {
	final MessageHandler handler;

	DefaultCellClickListener(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.openDefault();
	}

}
