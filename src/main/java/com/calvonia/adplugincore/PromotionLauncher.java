package com.calvonia.adplugincore;

import android.content.Intent;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.PromotionActivity;

class PromotionLauncher implements Runnable {
	final String title;
	final String url;
	final int mode;
	final PromotionManager owner;

	PromotionLauncher(PromotionManager owner, String title, String url,
			int mode) {
		this.owner = owner;
		this.title = title;
		this.url = url;
		this.mode = mode;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.activity.getApplicationContext(),
				PromotionActivity.class);
		intent.putExtra(ConfigStrings.decode(""), title);
		intent.putExtra(ConfigStrings.decode(""), url);
		intent.putExtra(ConfigStrings.decode(""), 0);
		intent.putExtra(ConfigStrings.decode(""), mode);
		owner.activity.startActivity(intent);

		int animInt = ResourceIdLookup
				.findStaticIntField(owner.activity.getApplicationContext()
						.getPackageName(),
						ConfigStrings.decode(""),
						ConfigStrings.decode(""));

		owner.activity.overridePendingTransition(animInt, 0);

		if (AdManager.callback != null) {
			AdManager.callback.onPromotionShown();
			AdManager.callback.onPromotionOpened(url);
		}
	}
}
