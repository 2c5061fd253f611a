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

	public interface PromotionListener {
		public void onReady(PromotionManager cmp);
		public void onStatus(PromotionManager cmp, int status);
	}

	Activity activity;
	PromotionListener listener;
	boolean ready;
	PromoConfig.PromotionItem selected;
	String promoTag;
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
		promoTag = null;
	}

	private void applyConfig(PromoConfig cfg) {
		config = cfg;
		selected = null;
		ready = false;
		int id = -1;
		for (int i = 0; i < cfg.getItems().size(); i++) {
			PromoConfig.PromotionItem pm = cfg.getItems().get(i);
			if (pm.getCount() < pm.getTotal()
					&& !PromoFiles.isPackageInstalled(activity,
							pm.getTitle())) {
				selected = pm;
				break;
			}
			if (-1 == id
					&& !PromoFiles.isPackageInstalled(activity,
							pm.getTitle())) {
				id = i;
			}
			if (i == cfg.getItems().size() - 1
					&& pm.getPriority() == 1) {
				cfg.resetCounts(activity);
				if (-1 != id) {
					selected = cfg.getItems().get(id);
				}
				PromoConfig.enabled = true;
			}
		}
		if (null != selected) {
			boolean dl = false;
			CacheEntry ce = PromoFiles.primaryEntries
					.get(selected.getTitle());
			if (null == ce || selected.getLevel() > ce.version) {
				dl = true;
			}
			if (selected.getDelay() != 0) {
				VideoManager.getInstance().prepareVideo(activity,
						selected.getTitle(), selected.getLink(),
						selected.getWeight(), selected.getLimit());
			}
			if (dl) {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode(""));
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
				if (1 == selected.getViews()) {
					downloader.download(true, selected.getTitle(),
							selected.getLevel());
				}
				else {
					downloader.download(false, selected.getTitle(),
							selected.getLevel());
				}
			}
			else {
				String filePath = activity.getApplicationContext().getFilesDir()
						.getAbsolutePath() + ConfigStrings.decode("") + ce.fileName;
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode("")
								+ filePath);
				onDownloaded(selected.getImageUrl(), filePath);
			}
		}
		else {
			if (null != listener) {
				listener.onReady(PromotionManager.this);
			}
		}
	}

	final void onDownloaded(String url, String tag) {
		ready = true;
		promoTag = tag;
		if (null != listener) {
			listener.onReady(PromotionManager.this);
		}
	}

	public void setListener(PromotionListener l) {
		listener = l;
	}

	public void loadConfig(String ref) {
		configLoader = new ConfigLoader(activity, ref,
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

	public void showPromotion() {
		if (ready && null != selected) {
			Log.d(ConfigStrings.decode(""),
					ConfigStrings.decode("")
							+ promoTag
							);
			config.incrementCount(activity, selected);
			Intent intent = new Intent(activity.getApplicationContext(),
					PromotionActivity.class);
			intent.putExtra(ConfigStrings.decode(""), promoTag);
			intent.putExtra(ConfigStrings.decode(""),
					selected.getTitle());
			intent.putExtra(ConfigStrings.decode(""),
					selected.getViews());
			intent.putExtra(ConfigStrings.decode(""), 0);
			activity.startActivity(intent);
			int anim = ResourceIdLookup.findStaticIntField(activity.getApplicationContext().getPackageName(),
					ConfigStrings.decode(""),
					ConfigStrings.decode(""));
			activity.overridePendingTransition(anim, 0);
			AdCallback adCallback = AdManager.callback;
			if (null != adCallback) {
				adCallback.onShown();
				AdManager.callback.onSelected(selected.getTitle());
			}
		}
	}

}
