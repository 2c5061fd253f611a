/*
 * Back button handler: closes the wall with its custom animation and reports onClosed to the ad
 * listener.
 */
package com.calvonia.appwall;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppWallActivity activity;

	BackClickListener(AppWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeAndNotify();
	}

}
