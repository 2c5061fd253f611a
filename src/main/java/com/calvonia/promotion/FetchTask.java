/*
 * Runs the download, parse, preference sync and callback steps in order; a failed download and a
 * failed parse both give status 1.
 */
package com.calvonia.promotion;

import android.app.Activity;

/**
 * Loads and parses the push-ad config of a {@link ConfigLoader}, takes the
 * counts already shown from the preferences and hands the config on.
 */
class FetchTask implements Runnable {
	final ConfigLoader loader;

	FetchTask(ConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		String text = loader.fetchText(loader.url);
		PromoConfig config = text == null ? null
				: new PromotionXmlParser(text).parse();
		if (config == null) {
			loader.callback.onStatus(1);
			return;
		}
		Activity activity = loader.activityRef.get();
		// When the activity is gone, the config is still handed on, only without the counts from
		// the preferences.
		if (activity != null) {
			config.syncWithPrefs(activity);
		}
		loader.callback.onLoaded(config);
	}
}
