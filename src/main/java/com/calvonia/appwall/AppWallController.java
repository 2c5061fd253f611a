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

		void onError(AppWallController ctl, int err_type);

	};

	WallListener listener;

	Activity activity;

	int source;

	AppList appList;

	HttpFetcher downloader;

	public AppWallController(Activity activity) {
		this.activity = activity;
		listener = null;
		appList = null;
		downloader = null;
	}

	void downloadItems(AppList lst) {
		appList = lst;
		for (int i = 0; i < lst.getItems().size(); ++i) {
			AppList.AppItem item = (AppList.AppItem) lst.getItems().get(i);

			CacheEntry e = PromoFiles.secondaryEntries.get(item.getTarget());
			boolean need_fetch = false;
			if (null == e)
				need_fetch = true;
			else if (item.getImageVersion() > e.version)
				need_fetch = true;
			if (need_fetch) {
				String click_url = item.getIconUrl();
				if (i == 0)
					click_url = item.getFeaturedImageUrl();
				new PromoDownloader(activity, click_url, new PromotionStatusListener(
						this)).start(item, false, item.getTarget(),
						item.getImageVersion());
			} else {
				item.setImagePath(activity.getApplicationContext()
						.getFilesDir().getAbsolutePath()
						+ ConfigStrings.decode(
								"") + e.fileName);
				item.setReady(true);
			}
		}
	}

	public boolean isAllReady() {
		if (null == appList || 0 >= appList.getItems().size())
			return false;
		for (int i = 0; i < appList.getItems().size(); ++i) {
			if (!((AppList.AppItem) appList.getItems().get(i)).isReady()) {
				Log.d(ConfigStrings
						.decode(""),
						ConfigStrings
								.decode("")
								+ i
								+ ((AppList.AppItem) appList.getItems().get(i)).getTarget());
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
		downloader = new HttpFetcher(activity, url,
				new ListLoadListener(this));
		downloader.load();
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

	public void openWallSilently() {
		Intent intent = new Intent(this.activity.getApplicationContext(),
				AppWallActivity.class);
		Bundle b = new Bundle();
		b.putSerializable(ConfigStrings
				.decode(""), appList);
		intent.putExtras(b);
		intent.putExtra(ConfigStrings
				.decode(""), source);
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

};
