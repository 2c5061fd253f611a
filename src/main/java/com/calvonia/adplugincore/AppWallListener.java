package com.calvonia.adplugincore;

import android.util.Log;

import com.calvonia.appwall.AppWallController;

/** Logs how the downloads of the app wall's images go. */
class AppWallListener implements AppWallController.WallListener {
	private static final String TAG = "AppWall";

	final AppWallManager owner;

	AppWallListener(AppWallManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReady(AppWallController ctl) {
		Log.d(TAG, "image ready, wall ready: " + ctl.isAllReady());
	}

	@Override
	public void onError(AppWallController ctl, int errType) {
		Log.w(TAG, "image failed: " + errType);
	}
}
