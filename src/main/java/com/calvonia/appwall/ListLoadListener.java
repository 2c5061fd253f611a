/*
 * Receives the outcome of the app-list fetch for one controller: a loaded list goes to
 * downloadItems, and either outcome clears the controller's fetcher reference.
 */
package com.calvonia.appwall;

import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ListLoadListener implements HttpFetcher.Callback {
	
	final AppWallController wall;

	ListLoadListener(AppWallController w) {
		wall = w;
	}

	@Override
	public void onFailed(int error) {
		wall.fetcher = null;
	}

	@Override
	public void onLoaded(AppList list) {
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode(""));
		
		wall.downloadItems(list);
		wall.fetcher = null;
	}
	
}
