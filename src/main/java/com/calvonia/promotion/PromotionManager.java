/*
 * Chooses one app to cross-promote from a fetched config, makes sure its image is on disk, and
 * opens a full-screen promotion activity for it. loadConfig starts a ConfigLoader whose callback
 * hands the parsed config to applyConfig, which selects an item and either reuses a cached image
 * or starts a PromoDownloader; a cached image or a successful download ends in onDownloaded, which
 * sets ready and notifies the listener. showPromotion does nothing until ready is true and an item
 * is selected. Failures reach the listener through onStatus, with 1 for the config fetch and 2 for
 * the image download.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdCallback;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.ResourceIdLookup;
import com.calvonia.adplugincore.VideoManager;

public class PromotionManager {

	/**
	 * onReady fires both when an image is available and when no item was selected, so an
	 * implementation should check hasPromotion before showing.
	 */
	public interface PromotionListener {
		public void onReady(PromotionManager manager);
		public void onStatus(PromotionManager manager, int status);
	}

	Activity activity;
	PromotionListener listener;
	/**
	 * Becomes true only in onDownloaded; the constructor and applyConfig set it false.
	 */
	boolean ready;
	PromoConfig.PromotionItem selected;
	String imagePath;
	PromoConfig config;
	ConfigLoader configLoader;
	PromoDownloader downloader;

	public PromotionManager(Activity atv) {
		activity = atv;
		listener = null;
		ready = false;
		selected = null;
		configLoader = null;
		downloader = null;
		imagePath = null;
	}

	/**
	 * Scans items in order and selects the first whose count is below its total and whose package
	 * is not installed. It also remembers the first uninstalled item; if the scan reaches the last
	 * item and that item has priority 1, counts are reset and the remembered item is selected.
	 * Example: A installed, B count 3 of 3 not installed, C count 1 of 1 with priority 1 not
	 * installed; nothing qualifies, B is remembered at index 1, counts reset at C, and B is
	 * chosen.
	 */
	private void applyConfig(PromoConfig cfg) {
		config = cfg;
		selected = null;
		ready = false;
		int firstNotInstalled = -1;
		for (int i = 0; i < cfg.getItems().size(); i++) {
			PromoConfig.PromotionItem item = cfg.getItems().get(i);
			if (item.getCount() < item.getTotal()
					&& !PromoFiles.isPackageInstalled(activity,
							item.getPackageName())) {
				selected = item;
				break;
			}
			if (-1 == firstNotInstalled
					&& !PromoFiles.isPackageInstalled(activity,
							item.getPackageName())) {
				firstNotInstalled = i;
			}
			if (i == cfg.getItems().size() - 1
					&& item.getPriority() == 1) {
				cfg.resetCounts(activity);
				if (-1 != firstNotInstalled) {
					selected = cfg.getItems().get(firstNotInstalled);
				}
				PromoConfig.enabled = true;
			}
		}
		if (null != selected) {
			boolean needDownload = false;
			CacheEntry entry = PromoFiles.primaryEntries
					.get(selected.getPackageName());
			// A download is needed when the primary cache has no entry for the package or the
			// config's image version is newer, e.g. config version 3 against cached version 2.
			if (null == entry || selected.getImageVersion() > entry.version) {
				needDownload = true;
			}
			// A nonzero delay also asks VideoManager to prepare a video for the item, whichever
			// image path follows.
			if (selected.getDelay() != 0) {
				VideoManager.getInstance().prepareVideo(activity,
						selected.getPackageName(), selected.getLink(),
						selected.getVideoWidth(), selected.getVideoHeight());
			}
			if (needDownload) {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode(""));
				// The downloader reference is held only while a download is in flight; each
				// callback clears it.
				downloader = new PromoDownloader(activity,
						selected.getImageUrl(),
						new PromoDownloader.DownloadCallback() {
							@Override
							public void onSuccess(String url,
									String imagePath) {
								Log.d(ConfigStrings.decode(""),
										ConfigStrings.decode("")
												+ imagePath);
								onDownloaded(url, imagePath);
								downloader = null;
							}

							@Override
							public void onError(String url,
									int errorType) {
								Log.d(ConfigStrings.decode(""),
										ConfigStrings.decode(""));
								if (null != listener) {
									listener.onStatus(PromotionManager.this, 2);
								}
								downloader = null;
							}
						});
				// Passes true as the cache flag only when cacheImage is exactly 1; any other value
				// passes false.
				if (1 == selected.getCacheImage()) {
					downloader.download(true, selected.getPackageName(),
							selected.getImageVersion());
				}
				else {
					downloader.download(false, selected.getPackageName(),
							selected.getImageVersion());
				}
			}
			else {
				// Cached image: the path is the app's files directory joined to the entry's file
				// name, and completion happens synchronously through onDownloaded using the
				// config's image URL.
				String filePath = activity.getApplicationContext().getFilesDir()
						.getAbsolutePath() + ConfigStrings.decode("") + entry.fileName;
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ filePath);
				onDownloaded(selected.getImageUrl(), filePath);
			}
		}
		else {
			// No item qualified: the listener still gets onReady, but ready stays false and
			// hasPromotion returns false.
			if (null != listener) {
				listener.onReady(PromotionManager.this);
			}
		}
	}

	/**
	 * Common completion point for cached and downloaded images; the path and ready flag are set
	 * before the listener runs so it can call showPromotion at once.
	 */
	final void onDownloaded(String url, String path) {
		ready = true;
		imagePath = path;
		if (null != listener) {
			listener.onReady(PromotionManager.this);
		}
	}

	public void setListener(PromotionListener l) {
		listener = l;
	}

	/**
	 * Each call creates a fresh ConfigLoader; both of its callbacks clear the reference when they
	 * finish.
	 */
	public void loadConfig(String url) {
		configLoader = new ConfigLoader(activity, url,
				new ConfigLoader.FetchCallback() {
					@Override
					public void onLoaded(PromoConfig cfg) {
						Log.d(ConfigStrings.decode(""),
								ConfigStrings.decode(""));
						applyConfig(cfg);
						configLoader = null;
					}

					@Override
					public void onStatus(int status) {
						Log.d(ConfigStrings.decode(""),
								ConfigStrings.decode(""));
						if (null != listener) {
							// Any config fetch failure reaches the listener as status 1, whatever
							// status the loader reported.
							listener.onStatus(PromotionManager.this, 1);
						}
						configLoader = null;
					}
				});
		configLoader.startLoading();
	}

	public boolean hasPromotion() {
		return null != selected;
	}

	/**
	 * Counts the impression in the config before launching PromotionActivity with the image path,
	 * package name, cache flag and a constant 0 extra, then applies an enter animation whose id
	 * ResourceIdLookup resolves from the app's package name, and finally notifies the global
	 * AdManager callback if one is set.
	 */
	public void showPromotion() {
		if (ready && null != selected) {
			Log.d(ConfigStrings.decode(""),
					ConfigStrings.decode("")
							+ imagePath
							);
			config.incrementCount(activity, selected);
			Intent intent = new Intent(activity.getApplicationContext(),
					PromotionActivity.class);
			intent.putExtra(ConfigStrings.decode(""), imagePath);
			intent.putExtra(ConfigStrings.decode(""),
					selected.getPackageName());
			intent.putExtra(ConfigStrings.decode(""),
					selected.getCacheImage());
			intent.putExtra(ConfigStrings.decode(""), 0);
			activity.startActivity(intent);
			int anim = ResourceIdLookup.findStaticIntField(activity.getApplicationContext().getPackageName(),
					ConfigStrings.decode(""),
					ConfigStrings.decode(""));
			activity.overridePendingTransition(anim, 0);
			AdCallback adCallback = AdManager.callback;
			if (null != adCallback) {
				adCallback.onShown();
				AdManager.callback.onSelected(selected.getPackageName());
			}
		}
	}

}
