package com.calvonia.appwall;

import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ListLoadListener implements HttpFetcher.Callback {
	
	final AppWallController wall;

	ListLoadListener(AppWallController w) {
		wall = w;
	}

	@Override
	public void onSelected(int idx) {
		wall.downloader = null;
	}

	@Override
	public void onLoaded(AppList lst) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode(""));
		
		wall.downloadItems(lst);
		wall.downloader = null;
	}
	
};
