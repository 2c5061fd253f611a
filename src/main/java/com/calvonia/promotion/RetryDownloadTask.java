/*
 * Runs in the background to download the owner's image into its cache file and compare the file's
 * size with the length the download returned. On a match it stores the path on the owner's app
 * item, marks it ready, reports success and, with caching enabled, records a secondary cache
 * entry; on any failure it still marks the item ready with a null path and reports error type 1.
 */
package com.calvonia.promotion;

import android.util.Log;

import java.io.File;

import com.syvovo.block.puzzle.free.ConfigStrings;

class RetryDownloadTask implements Runnable {
	final String fileName;
	final int version;
	final boolean cacheEnabled;
	final PromoDownloader owner;

	RetryDownloadTask(PromoDownloader loader, boolean useCache, String name,
			int ver) {
		owner = loader;
		cacheEnabled = useCache;
		fileName = name;
		version = ver;
	}

	@Override
	public void run() {
		int length = 0;
		// The loop makes exactly one attempt; a positive length ends it early.
		for (int i = 1; i > 0; i--) {
			length = PromoDownloader.downloadToCacheFile(owner, owner.url,
					cacheEnabled, fileName, version);
			if (length > 0) {
				break;
			}
		}
		if (length > 0) {
			File img = PromoFiles.getCacheFile(owner.contextRef.get(),
					owner.url);
			long size = img.length();
			// Files over 150 KiB (153600 bytes) are only logged and are still accepted.
			if (size > 150 * 1024L) {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ size + ConfigStrings.decode(""));
			}
			if (size == length) {
				owner.appItemRef.get().setImagePath(
						img.getAbsolutePath());
				owner.appItemRef.get().setReady(true);
				owner.callback.onSuccess(owner.url,
						img.getAbsolutePath());
				if (cacheEnabled) {
					PromoFiles.saveSecondaryEntry(owner.contextRef,
							img, fileName, version);
				}
				return;
			} else {
				owner.appItemRef.get().setImagePath(null);
				owner.appItemRef.get().setReady(true);
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ length + ConfigStrings.decode("")+ size);
			}
		} else {
			owner.appItemRef.get().setImagePath(null);
			owner.appItemRef.get().setReady(true);
			Log.e(ConfigStrings.decode(""),
					ConfigStrings.decode("")
							+ length);
		}
		owner.callback.onError(owner.url, 1);
	}
}
