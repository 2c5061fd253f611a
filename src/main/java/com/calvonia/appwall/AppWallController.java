/*
 * Coordinates an app wall in three steps. fetchConfig starts an HTTP load of the app list, and its
 * listener hands the parsed list to downloadItems. downloadItems marks each item ready from a
 * cached image file or starts a download for it. isAllReady reports whether the list exists and
 * every item is ready, and the open methods pass the list and the source value to AppWallActivity
 * through intent extras. Because appList is set only when a list arrives, opening the wall before
 * that sends a null list.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.CacheEntry;
import com.calvonia.promotion.PromoDownloader;
import com.calvonia.promotion.PromoFiles;

public class AppWallController {

	public interface WallListener {

		void onReady(AppWallController ctl);

		void onError(AppWallController ctl, int errorType);

	}

	WallListener listener;

	Activity activity;

	int source;

	AppList appList;

	HttpFetcher fetcher;

	public AppWallController(Activity activity) {
		this.activity = activity;
		listener = null;
		appList = null;
		fetcher = null;
	}

	/**
	 * A download starts when no cached entry exists for the target or the item's image version is
	 * newer; for example, cached version 2 and item version 3 trigger a fetch, while equal
	 * versions reuse the cached file.
	 */
	void downloadItems(AppList list) {
		appList = list;
		for (int i = 0; i < list.getItems().size(); ++i) {
			AppList.AppItem item = list.getItems().get(i);

			CacheEntry e = PromoFiles.secondaryEntries.get(item.getTarget());
			boolean needFetch = false;
			if (null == e)
				needFetch = true;
			else if (item.getImageVersion() > e.version)
				needFetch = true;
			if (needFetch) {
				String imageUrl = item.getIconUrl();
				// The first item downloads its featured image instead of its icon.
				if (i == 0)
					imageUrl = item.getFeaturedImageUrl();
				new PromoDownloader(activity, imageUrl, new PromotionStatusListener(
						this)).start(item, false, item.getTarget(),
						item.getImageVersion());
			} else {
				// A cached item gets a path under the app's files directory built from the cached
				// file name and is marked ready at once; downloaded items are not marked ready
				// here.
				item.setImagePath(activity.getApplicationContext()
						.getFilesDir().getAbsolutePath()
						+ ConfigStrings.decode(
								"") + e.fileName);
				item.setReady(true);
			}
		}
	}

	public boolean isAllReady() {
		// A missing or empty list counts as not ready.
		if (null == appList || 0 >= appList.getItems().size())
			return false;
		for (int i = 0; i < appList.getItems().size(); ++i) {
			if (!appList.getItems().get(i).isReady()) {
				Log.d(ConfigStrings
						.decode(""),
						ConfigStrings
								.decode("")
								+ i
								+ appList.getItems().get(i).getTarget());
				return false;
			}
		}
		Log.d(ConfigStrings
				.decode(""),
				ConfigStrings
						.decode(""));
		return true;
	}

	public void fetchConfig(String url) {
		// This replaces any earlier fetcher, and the listener clears the field again when loading
		// ends.
		fetcher = new HttpFetcher(activity, url,
				new ListLoadListener(this));
		fetcher.load();
	}

	public void setListener(WallListener l) {
		listener = l;
	}

	public void setSource(int s) {
		source = s;
	}

	public void openWall() {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				AppWallActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(ConfigStrings
				.decode(""), appList);
		intent.putExtras(b);
		intent.putExtra(ConfigStrings
				.decode(""), source);
		this.activity.startActivity(intent);
	}

	public void openExitWall() {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				AppWallActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(ConfigStrings
				.decode(""), appList);
		intent.putExtras(b);
		intent.putExtra(ConfigStrings
				.decode(""), source);
		// This extra boolean, set to true, is the only difference from openWall.
		intent.putExtra(ConfigStrings
				.decode(""),
				true);
		this.activity.startActivity(intent);
	}

	public void openExitPage() {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				ExitActivity.class);
		this.activity.startActivity(intent);
	}

}
