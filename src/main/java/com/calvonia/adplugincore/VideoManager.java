/*
 * A singleton that prepares a looping MediaPlayer from an asset or a url. It records the activity,
 * the size and sometimes a package name, then starts VideoActivity with them as extras. If setting
 * the data source throws, each prepare method returns early without a prepared listener. The
 * listeners receive this manager. No method here sets ready, yet openVideo and resumeVideo do
 * nothing until it is true, while openVideoActivity starts unconditionally.
 */
package com.calvonia.adplugincore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.VideoActivity;

import java.io.IOException;

public class VideoManager {

	/**
	 * Public so that PromotionManager.canShowDialog can read it, where the value 2 counts as a
	 * showable video. No method here changes it.
	 */
	public int state = 0;
	private int videoWidth;
	private int videoHeight;
	public MediaPlayer player = null;
	public boolean ready = false;
	Activity activity;
	private String packageName = null;
	private static VideoManager instance;

	public static VideoManager getInstance() {
		if (instance == null) {
			instance = new VideoManager();
		}
		return instance;
	}

	/**
	 * Unlike the other two prepare methods, this one leaves packageName unchanged, so an earlier
	 * value stays.
	 */
	public void prepareAssetVideo(Activity activity, String path, int width,
			int height) {
		this.activity = activity;
		videoWidth = width;
		videoHeight = height;
		player = new MediaPlayer();
		player.setLooping(true);
		AssetFileDescriptor afd = null;

		try {
			// The start offset and length are passed because an asset can sit inside the package
			// file rather than filling the whole descriptor.
			afd = activity.getAssets().openFd(path);
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// On failure the new player stays assigned but unprepared, with no listener.
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		player.setOnPreparedListener(new AssetVideoPreparedListener(this));
		// prepareAsync returns at once, and the listener runs later when preparation finishes.
		player.prepareAsync();
	}

	public void prepareVideo(Activity activity, String appPackage, String url,
			int width, int height) {
		this.activity = activity;
		packageName = appPackage;
		videoWidth = width;
		videoHeight = height;
		player = new MediaPlayer();
		player.setLooping(true);

		try {
			player.setDataSource(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// The url path has its own listener class, distinct from both asset paths.
		player.setOnPreparedListener(new UrlVideoPreparedListener(this));
		player.prepareAsync();
	}

	/**
	 * Starts the activity without checking ready, then reports shown and opened to the callback.
	 */
	public void openVideoActivity() {
		Intent intent = new Intent(activity.getApplicationContext(),
				VideoActivity.class);

		intent.putExtra(ConfigStrings.decode(""), false);

		// Set parameters in the intent.
		intent.putExtra(ConfigStrings.decode(""), packageName);
		intent
				.putExtra(ConfigStrings.decode(""),
						videoWidth);
		intent.putExtra(ConfigStrings.decode(""),
				videoHeight);

		activity.startActivity(intent);

		if (AdManager.callback != null) {
			AdManager.callback.onVideoShown();
			AdManager.callback.onVideoOpened(packageName);
		}
	}

	/**
	 * Matches prepareAssetVideo except that it records packageName and uses a different prepared
	 * listener.
	 */
	public void prepareCrossPromotionVideo(Activity activity, String appPackage,
			String path, int width, int height) {
		this.activity = activity;
		packageName = appPackage;
		videoWidth = width;
		videoHeight = height;
		player = new MediaPlayer();
		player.setLooping(true);
		AssetFileDescriptor afd = null;

		try {
			afd = activity.getAssets().openFd(path);
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		player.setOnPreparedListener(new TitledVideoPreparedListener(this));
		player.prepareAsync();
	}

	public void resumeVideo() {
		if (ready) {
			Intent intent = new Intent(activity.getApplicationContext(),
					VideoActivity.class);

			// The first extra is true here but false in openVideo. The package name is left out
			// and no callback fires.
			intent.putExtra(ConfigStrings.decode(""), true);

			// Set parameters in the intent.
			intent
					.putExtra(ConfigStrings.decode(""),
							videoWidth);
			intent.putExtra(ConfigStrings.decode(""),
					videoHeight);

			activity.startActivity(intent);
		}
	}

	public void openVideo() {
		// Nothing happens until ready is true. Then it sends the same extras as openVideoActivity
		// and notifies the callback.
		if (ready) {
			Intent intent = new Intent(activity.getApplicationContext(),
					VideoActivity.class);

			intent.putExtra(ConfigStrings.decode(""),
					false);

			// Set parameters in the intent.
			intent.putExtra(ConfigStrings.decode(""),
					packageName);
			intent
					.putExtra(ConfigStrings.decode(""),
							videoWidth);
			intent.putExtra(ConfigStrings.decode(""),
					videoHeight);

			activity.startActivity(intent);

			if (AdManager.callback != null) {
				AdManager.callback.onVideoShown();
				AdManager.callback.onVideoOpened(packageName);
			}
		}
	}
}
