/*
 * Keeps two in-memory maps from a promoted package name to a cached image file and version, each
 * mirroring its own preference file. It also holds the helpers the promotion screens share: naming
 * cache files, checking installed packages, decoding bitmaps and opening store pages. reload
 * rebuilds a map from its preferences, and save writes one entry to both the map and the
 * preferences. The primary and secondary methods run the same code over different preference files
 * and maps.
 */
package com.calvonia.promotion;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Files and store links of the promotions: the images cached in the files dir
 * (primary: push ads, secondary: app wall), keyed by the package they promote
 * and kept across runs in preferences; installed-package checks; store pages.
 */
public class PromoFiles {
	private static final String TAG = ConfigStrings.decode("");
	private static final String PRIMARY_PREFS = ConfigStrings.decode("");
	private static final String SECONDARY_PREFS = ConfigStrings.decode("");
	private static final String STORE_PAGE = ConfigStrings.decode("");
	private static final String SEPARATOR = ConfigStrings.decode("");

	/**
	 * ConcurrentHashMap lets entries be put and read from different threads. It rejects null keys,
	 * so the name given to save must not be null.
	 */
	public static final Map<String, CacheEntry> primaryEntries = new ConcurrentHashMap<String, CacheEntry>();
	public static final Map<String, CacheEntry> secondaryEntries = new ConcurrentHashMap<String, CacheEntry>();

	public static void reloadPrimaryEntries(Context context) {
		reload(context, PRIMARY_PREFS, primaryEntries);
	}

	public static void reloadSecondaryEntries(Context context) {
		reload(context, SECONDARY_PREFS, secondaryEntries);
	}

	public static void savePrimaryEntry(WeakReference<Context> ref, File file,
			String name, int version) {
		save(ref.get(), PRIMARY_PREFS, primaryEntries, file, name, version);
	}

	public static void saveSecondaryEntry(WeakReference<Context> ref,
			File file, String name, int version) {
		save(ref.get(), SECONDARY_PREFS, secondaryEntries, file, name, version);
	}

	// an entry is stored as its version and file name, joined by the separator, under the package it promotes
	private static void reload(Context context, String prefs,
			Map<String, CacheEntry> entries) {
		// Cleared first, so entries removed from the preferences disappear too. A reader on
		// another thread may see the map empty or partly filled until the loop ends.
		entries.clear();
		Map<String, ?> all = context.getSharedPreferences(
				context.getPackageName() + prefs, Context.MODE_PRIVATE).getAll();
		for (Map.Entry<String, ?> e : all.entrySet()) {
			String value = String.valueOf(e.getValue());
			int sep = value.indexOf(SEPARATOR);
			// A value without the separator gives sep = -1, and substring(0, -1) then throws. A
			// non-numeric version throws NumberFormatException. Both are RuntimeExceptions, so the
			// entry is logged and skipped and the reload goes on.
			try {
				entries.put(e.getKey(), new CacheEntry(value.substring(sep + SEPARATOR.length()),
						Integer.parseInt(value.substring(0, sep))));
			} catch (RuntimeException ex) {
				Log.w(TAG, ConfigStrings.decode("") + e.getKey() + ConfigStrings.decode("") + value);
			}
		}
	}

	private static void save(Context context, String prefs,
			Map<String, CacheEntry> entries, File file, String name,
			int version) {
		// With the context gone the entry is kept in memory only, so the next reload drops it.
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					context.getPackageName() + prefs, Context.MODE_PRIVATE).edit();
			editor.putString(name, version + SEPARATOR + file.getName());
			editor.apply();
		}
		entries.put(name, new CacheEntry(file.getName(), version));
	}

	/** The file in the files dir that the image at the url is saved to. */
	public static File getCacheFile(Context context, String url) {
		// The name is the url's hash code in hex, so the same url always maps to the same file.
		// Integer.toHexString reads a negative hash as unsigned and gives eight digits. A null url
		// is hashed as the text "null".
		return new File(context.getFilesDir(),
				Integer.toHexString(String.valueOf(url).hashCode()));
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || packageName == null) {
			return false;
		}
		try {
			// Flags 0 asks for no extra package details. An absent package throws
			// NameNotFoundException, which is read as not installed.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The image in the file, or null when there is none. */
	public static Bitmap decodeBitmapFile(String path) {
		// Only regular files are decoded; decodeFile itself returns null for data it cannot read.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/** Opens this game's own page in the store. */
	public static void openAppStore(Activity activity) {
		openAppStoreWithData(activity, activity.getPackageName());
	}

	/** Opens a link, or the store page of a package name. */
	public static void openAppStoreWithData(Activity activity, String data) {
		try {
			Uri uri = Uri.parse(data);
			// A bare package name such as com.example.game has no scheme, so it is put after
			// STORE_PAGE. A value that has a scheme is opened as given.
			if (uri.getScheme() == null) {
				uri = Uri.parse(STORE_PAGE + data);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, ConfigStrings.decode("") + data, e);
		}
	}
}
