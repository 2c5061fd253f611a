/*
 * Relays each image download's result to the controller's WallListener, and sends nothing when no
 * listener is set. The downloader's own error type is dropped and every failure is reported as
 * type 2. onReady fires once per successful download, not once for the whole list.
 */
package com.calvonia.appwall;

import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.PromoDownloader;

class PromotionStatusListener implements PromoDownloader.DownloadCallback {
	
	final AppWallController wall;
	
	PromotionStatusListener(AppWallController w) {
		wall = w;
	}	

	@Override
	public void onError(String url, int errorType) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode(""));
		if (null != wall.listener)
			wall.listener.onError(wall, 2);
	}

	@Override
	public void onSuccess(String url, String imagePath) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode("")
						+ imagePath);
		if (null != wall.listener)
			wall.listener.onReady(wall);
	}
	
}
