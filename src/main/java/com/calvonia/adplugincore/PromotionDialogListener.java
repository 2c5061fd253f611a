/*
 * Shows the push ad through owner.activity.runOnUiThread, so owner.activity must be set by the
 * time a load ends. A failed load is only logged with its status, and nothing is shown.
 */
package com.calvonia.adplugincore;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

/**
 * For a push ad that is shown as soon as its config and image are loaded
 * ({@link PromotionManager#showPromotionDialog}).
 */
class PromotionDialogListener implements
		com.calvonia.promotion.PromotionManager.PromotionListener {
	private static final String TAG = ConfigStrings.decode("");

	final PromotionManager owner;

	PromotionDialogListener(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReady(final com.calvonia.promotion.PromotionManager manager) {
		// loads end on worker threads; the activity is started from the UI thread
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				manager.showPromotion();
			}
		});
	}

	@Override
	public void onStatus(com.calvonia.promotion.PromotionManager manager,
			int status) {
		// 1: the config did not load, 2: the image did not download
		Log.w(TAG, ConfigStrings.decode("") + status);
	}
}
