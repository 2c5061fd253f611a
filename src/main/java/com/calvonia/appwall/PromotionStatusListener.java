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
	public void onError(String url, int error_type) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode(""));
		if (null != wall.listener)
			wall.listener.onError(wall, 2);
	}

	@Override
	public void onSuccess(String url, String file_name) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode("")
						+ file_name);
		if (null != wall.listener)
			wall.listener.onReady(wall);
	}
	
};
