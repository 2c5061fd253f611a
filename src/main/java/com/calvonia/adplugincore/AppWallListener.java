/*
 * Receives the app wall controller's download events and only logs them: readiness along with
 * whether every image is ready, and errors along with their type code. Nothing else reacts to
 * these events.
 */
package com.calvonia.adplugincore;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.calvonia.appwall.AppWallController;

/** Logs how the downloads of the app wall's images go. */
class AppWallListener implements AppWallController.WallListener {
	private static final String TAG = ConfigStrings.decode("");

	final AppWallManager owner;

	AppWallListener(AppWallManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReady(AppWallController ctl) {
		Log.d(TAG, ConfigStrings.decode("") + ctl.isAllReady());
	}

	@Override
	public void onError(AppWallController ctl, int errType) {
		Log.w(TAG, ConfigStrings.decode("") + errType);
	}
}
