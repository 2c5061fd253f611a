/*
 * Close button handler wired in every wall layout; like back, it closes the wall with its
 * animation and reports onClosed.
 */
package com.calvonia.appwall;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AppWallActivity activity;

	CloseClickListener(AppWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeAndNotify();
	}

}
