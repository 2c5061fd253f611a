/*
 * A task that PromotionManager.startPromotionActivity posts to the UI thread. run starts the
 * promotion activity, passing the image path, the target, a fixed 0 and the mode as extras. It
 * then replaces the enter animation with one found by reflection.
 */
package com.calvonia.adplugincore;

import android.content.Intent;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.PromotionActivity;

class PromotionLauncher implements Runnable {
	final String imagePath;
	final String target;
	final int mode;
	final PromotionManager owner;

	PromotionLauncher(PromotionManager owner, String imagePath, String target,
			int mode) {
		this.owner = owner;
		this.imagePath = imagePath;
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.activity.getApplicationContext(),
				PromotionActivity.class);
		intent.putExtra(ConfigStrings.decode(""), imagePath);
		intent.putExtra(ConfigStrings.decode(""), target);
		intent.putExtra(ConfigStrings.decode(""), 0);
		intent.putExtra(ConfigStrings.decode(""), mode);
		owner.activity.startActivity(intent);

		// The animation id is found by name through ResourceIdLookup, which returns 0 on failure,
		// and overridePendingTransition treats 0 as no animation.
		int enterAnim = ResourceIdLookup
				.findStaticIntField(owner.activity.getApplicationContext()
						.getPackageName(),
						ConfigStrings.decode(""),
						ConfigStrings.decode(""));

		owner.activity.overridePendingTransition(enterAnim, 0);

		// Listeners hear the shown event before the opened event, and the opened event carries the
		// target.
		if (AdManager.callback != null) {
			AdManager.callback.onPromotionShown();
			AdManager.callback.onPromotionOpened(target);
		}
	}
}
