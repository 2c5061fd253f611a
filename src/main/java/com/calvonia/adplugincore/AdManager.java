/*
 * A lazily created singleton that forwards each call to the singleton AppWallManager,
 * PromotionManager or VideoManager, while the static callback and listener are read by the code
 * that reports events. setActivity must come before the video and store calls, because they pass
 * the stored activity on.
 */
package com.calvonia.adplugincore;

import android.app.Activity;

import com.calvonia.promotion.PromoFiles;

/**
 * The core facade the plug-in calls: it hands each call to the app wall
 * ({@link AppWallManager}), the push ads ({@link PromotionManager}) or the
 * videos ({@link VideoManager}), and holds the callback and listener that
 * their activities report to.
 */
public class AdManager {

	public static AdCallback callback;
	public static AdListener listener;
	private static AdManager instance;

	Activity activity;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/** One object hears both the push ads and videos and the app wall. */
	public void setCallback(AdCallback cb) {
		callback = cb;
		listener = cb;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		// The activity also goes to the app wall and push-ad managers; the video manager gets it
		// only per call, through initLocalVideo and initCrossPromotionLocalVideo.
		AppWallManager.getInstance().setActivity(activity);
		PromotionManager.getInstance().setActivity(activity);
	}

	/** Leaves the game: closes the app wall pages and the game's activity. */
	public void exit() {
		AppWallManager.finishAppWallActivities();
		// With no activity set, exit only closes the app wall pages.
		if (activity != null) {
			activity.finish();
		}
	}

	// app wall

	public void initAppWall(int source) {
		AppWallManager.getInstance().initAppWall(source);
	}

	public void showAppWall() {
		AppWallManager.getInstance().showAppWall();
	}

	public void showExitAppWall() {
		AppWallManager.getInstance().showExitWall();
	}

	// push ads

	public void initPushAd() {
		PromotionManager.getInstance().prepareDialog();
	}

	/** Loads the push-ad config of the package once; showPushAd shows it. */
	public void fetchPushAd(String packageName, int type) {
		PromotionManager.getInstance().loadDialogOnce(packageName, type);
	}

	/** Loads the push-ad config of the key word and shows it when ready. */
	public void addPushAd(String keyWord, int type) {
		PromotionManager.getInstance().showPromotionDialog(keyWord, type);
	}

	public boolean isPushAdReady() {
		return PromotionManager.getInstance().canShowDialog();
	}

	public void showPushAd() {
		PromotionManager.getInstance().showDialogOnUi();
	}

	public void showLocalPushAd(String imagePath, String target, int mode) {
		PromotionManager.getInstance().startPromotionActivity(imagePath,
				target, mode);
	}

	// videos

	public void initLocalVideo(String assetPath, int width, int height) {
		// Uses the activity from setActivity rather than a parameter, so setActivity must have
		// been called first.
		VideoManager.getInstance().prepareAssetVideo(activity, assetPath,
				width, height);
	}

	public void showLocalVideo() {
		VideoManager.getInstance().resumeVideo();
	}

	public boolean isLocalVideoReady() {
		// Both readiness checks read the same VideoManager.ready flag, which the asset and titled
		// prepared listeners set, so either check answers for whichever video was prepared last.
		return VideoManager.getInstance().ready;
	}

	/** unitID names the asset video, appId the package a click opens. */
	public void initCrossPromotionLocalVideo(Activity activity, String unitID,
			String appId, int width, int height) {
		// prepareCrossPromotionVideo takes appId before unitID, the reverse of this method's
		// parameter order.
		VideoManager.getInstance().prepareCrossPromotionVideo(activity, appId,
				unitID, width, height);
	}

	public void showCrossPromotionLocalVideo() {
		VideoManager.getInstance().openVideo();
	}

	public boolean isCrossPromotionLocalVideoReady() {
		return VideoManager.getInstance().ready;
	}

	// store

	public void showRateApp(String url) {
		// Also relies on the stored activity.
		PromoFiles.openAppStoreWithData(activity, url);
	}
}
