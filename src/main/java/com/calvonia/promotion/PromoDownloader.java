/*
 * Fetches one url on a background thread and writes the body into the file PromoFiles.getCacheFile
 * names for that url. The two entry points differ only in the task they run on the new thread:
 * start is for app-wall items and first keeps a weak reference to the item, and download is for
 * push ads. The activity is held only weakly, so once it is collected downloadToCacheFile returns
 * -1 without opening a connection.
 */
package com.calvonia.promotion;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calvonia.appwall.AppList;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one promotion image into the files dir
 * ({@link PromoFiles#getCacheFile}) on its own thread and reports to its
 * {@link DownloadCallback}.
 */
public class PromoDownloader {

	public interface DownloadCallback {
		/** The image at url was saved to the file at imagePath. */
		void onSuccess(String url, String imagePath);

		void onError(String url, int errorType);
	}

	private static final String TAG = ConfigStrings.decode("");
	private static final int TIMEOUT_MS = 15000;

	final String url;
	final WeakReference<Context> contextRef;
	WeakReference<AppList.AppItem> appItemRef;
	final DownloadCallback callback;

	public PromoDownloader(Activity activity, String url,
			DownloadCallback callback) {
		this.url = url;
		this.contextRef = new WeakReference<Context>(activity);
		this.callback = callback;
	}

	/** Downloads the image of an app-wall item and marks the item ready. */
	public void start(AppList.AppItem item, boolean useCache, String name,
			int version) {
		// Set before the thread starts, so the new thread already sees it, because Thread.start
		// orders this write before the task runs.
		appItemRef = new WeakReference<AppList.AppItem>(item);
		new Thread(new RetryDownloadTask(this, useCache, name, version)).start();
	}

	/** Downloads a push ad's image. */
	public void download(boolean useCache, String name, int version) {
		new Thread(new SizeCheckTask(this, useCache, name, version)).start();
	}

	/**
	 * Saves what the url holds into its cache file and returns the size it
	 * should have (the size read when the server names none); 0 or less when
	 * nothing could be read.
	 */
	static int downloadToCacheFile(PromoDownloader loader, String url,
			boolean useCache, String name, int version) {
		Context context = loader.contextRef.get();
		if (context == null) {
			return -1;
		}
		File target = PromoFiles.getCacheFile(context, url);
		InputStream in = null;
		OutputStream out = null;
		try {
			// instrument returns Object, hence the cast back to URLConnection.
			URLConnection conn = (URLConnection) FirebasePerfUrlConnection
					.instrument(new URL(url).openConnection());
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			// getResponseCode makes the request. A status other than 200 returns before the
			// FileOutputStream is opened, so a file already cached for this url is not truncated.
			// Connections that are not HTTP skip this check.
			if (conn instanceof HttpURLConnection
					&& ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, name + ConfigStrings.decode("")
						+ ((HttpURLConnection) conn).getResponseCode());
				return -1;
			}
			int expected = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int total = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				total += n;
			}
			// A positive Content-Length wins: 5000 announced gives 5000 whatever was read, while
			// -1 (none announced) with 3000 bytes read gives 3000.
			return expected > 0 ? expected : total;
		} catch (Exception e) {
			Log.e(TAG, name + ConfigStrings.decode("") + url, e);
			return -1;
		} finally {
			// Close failures are only logged, so they cannot replace the value already being
			// returned.
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				Log.w(TAG, ConfigStrings.decode(""), e);
			}
		}
	}
}
