/*
 * Runs in the background to download the owner's image once and accept it only if the cache file's
 * size equals the length the download returned. Success reports the file path and, with caching
 * enabled, records a primary cache entry; a non-positive length or a size mismatch reports error
 * type 1. Unlike RetryDownloadTask it never touches the owner's app item.
 */
package com.calvonia.promotion;

import android.util.Log;

import java.io.File;

import com.syvovo.block.puzzle.free.ConfigStrings;

class SizeCheckTask implements Runnable {
	final String fileName;
	final int version;
	final boolean cacheEnabled;
	final PromoDownloader owner;

	SizeCheckTask(PromoDownloader loader, boolean useCache, String name,
			int ver) {
		owner = loader;
		cacheEnabled = useCache;
		fileName = name;
		version = ver;
	}

	@Override
	public void run() {
		int length = PromoDownloader.downloadToCacheFile(owner, owner.url,
				cacheEnabled, fileName, version);
		if (length > 0) {
			File img = PromoFiles.getCacheFile(owner.contextRef.get(),
					owner.url);
			long size = img.length();
			if (size > 150 * 1024L) {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ size+ ConfigStrings.decode(""));
			}
			if (size == length) {
				owner.callback.onSuccess(owner.url,
						img.getAbsolutePath());
				if (cacheEnabled) {
					PromoFiles.savePrimaryEntry(owner.contextRef,
							img, fileName, version);
				}
				return;
			} else {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ length + ConfigStrings.decode("")+ size);
			}
		} else {
			Log.e(ConfigStrings.decode(""),
					ConfigStrings.decode("")
							+ length);
		}
		owner.callback.onError(owner.url, 1);
	}
}
