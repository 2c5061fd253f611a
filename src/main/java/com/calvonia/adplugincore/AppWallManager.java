/*
 * Keeps one lazily created manager that wraps an app wall controller for the stored activity.
 * setActivity must run before initAppWall, because the controller is built from that activity.
 * initAppWall must run before showAppWall can open anything. An exit request falls back to an exit
 * page, using a fresh controller when none exists yet.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.appwall.AppWallActivity;
import com.calvonia.appwall.AppWallController;
import com.calvonia.appwall.ExitActivity;
import com.calvonia.promotion.PromoFiles;

public class AppWallManager {

	private Activity activity = null;
	private AppWallController appWall = null;
	private static AppWallManager instance;

	public static AppWallManager getInstance() {
		if (instance == null) {
			instance = new AppWallManager();
		}
		return instance;
	}

	public static void finishAppWallActivities() {
		AppWallActivity.finishInstance();
		ExitActivity.finishInstance();
	}

	public void initAppWall(int source) {
		appWall = new AppWallController(activity);
		appWall.setListener(new AppWallListener(this));
		String configUrl = ConfigStrings.decode(source == 0 ? "" : "");
		appWall.fetchConfig(configUrl);
		// Any nonzero source becomes 1, so the controller only ever receives 0 or 1.
		appWall.setSource(source != 0 ? 1 : 0);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		PromoFiles.reloadSecondaryEntries(activity.getApplicationContext());
	}

	/**
	 * This is false both before initAppWall and while the controller reports it is not fully
	 * ready.
	 */
	public boolean isAppWallReady() {
		if (appWall != null)
			return appWall.isAllReady();

		return false;
	}

	public void showAppWall() {
		if (isAppWallReady()) {
			appWall.openWall();
		} else {
			// When the wall is not ready, showing only logs an error and opens nothing.
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	public void showExitWall() {
		if (isAppWallReady()) {
			appWall.openExitWall();
		} else {
			(appWall != null ? appWall : new AppWallController(activity)).openExitPage();
		}
	}

	public void openStore() {
		PromoFiles.openAppStore(activity);
	}

	public void openStoreApp(String packageName) {
		PromoFiles.openAppStoreWithData(activity, packageName);
	}
}
