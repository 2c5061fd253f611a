/*
 * Exit button handler: finishes the wall, tells AdManager to exit and reports onExit to the
 * listener.
 */
package com.calvonia.appwall;

import android.view.View;

class CloseAndReportClickListener implements View.OnClickListener {
	final AppWallActivity activity;

	CloseAndReportClickListener(AppWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeAndReport();
	}

}
