/*
 * Application subclass that installs MultiDex in attachBaseContext on devices before Lollipop, for
 * processes whose name lacks a configured marker. If a version value read from the APK manifest
 * differs from the one saved in shared preferences, it first starts LoadResActivity and waits
 * until the two match or a timeout passes. onCreate initializes Firebase only once a stored
 * counter reaches 2.
 */
package com.calvonia.adplugin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.pmads.App;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class WfApp extends App {
	private boolean isTargetProcess() {
		String pCurProcess = getCurrentProcessName(this);
		return pCurProcess != null && pCurProcess.contains(ConfigStrings.decode(""));
	}

	/**
	 * True only when the APK has a non-empty version value that differs from the saved one; an
	 * unreadable value counts as unchanged.
	 */
	private boolean hasSourceChanged(Context context) {
		String srcV = readManifestVersion(context);
		if (null == srcV || srcV.isEmpty()) {
			return false;
		}

		SharedPreferences sp = context.getSharedPreferences(ConfigStrings.decode(""),
				Context.MODE_MULTI_PROCESS);
		// A missing saved value reads as empty, so the first run with a version present reports a
		// change.
		String oldSrcV = sp.getString(ConfigStrings.decode(""), "");
		boolean changed = !srcV.contentEquals(oldSrcV);
		return changed;
	}

	/**
	 * Any exception, including a missing manifest entry, returns an empty string; a missing
	 * attribute returns null. hasSourceChanged treats both as no change.
	 */
	private String readManifestVersion(Context context) {
		String appUri = context.getApplicationInfo().sourceDir;

		try {
			JarFile jar = new JarFile(appUri);
			Manifest mf = jar.getManifest();
			Map<String, Attributes> mfMap = mf.getEntries();
			Attributes attr = mfMap.get(ConfigStrings.decode(""));
			return attr.getValue(ConfigStrings.decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Matches this process's pid in the running-process list; returns null if there is no match or
	 * the lookup throws.
	 */
	private static String getCurrentProcessName(Context context) {
		try {
			final int pid = android.os.Process.myPid();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(ConfigStrings.decode(""));
			for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Blocks the caller after starting the activity, polling every 200 ms until the versions match
	 * or 10 s pass (20 s before Honeycomb MR1), which at 10 s is about 50 checks.
	 */
	private void launchLoadActivityAndWait(Context context) {
		Intent i = new Intent();
		ComponentName component = new ComponentName(this.getPackageName(),
				LoadResActivity.class.getName());
		i.setComponent(component);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

		final long time0 = System.currentTimeMillis();
		long dt = 10000;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
			dt = 20000;
		}
		while (hasSourceChanged(context)) {
			try {
				if (System.currentTimeMillis() - time0 >= dt) {
					return;
				}
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupt is printed and polling carries on.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void attachBaseContext(Context ctx) {
		// Must run first, since the process-name and preference checks use this Application's base
		// context.
		super.attachBaseContext(ctx);

		Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));

		if (!isTargetProcess() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (hasSourceChanged(ctx)) {
				launchLoadActivityAndWait(ctx);
			}

			androidx.multidex.MultiDex.install(this);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sp = getSharedPreferences(ConfigStrings.decode(""), MODE_PRIVATE);
		// A missing counter reads as 0, so Firebase stays uninitialized until the stored count is
		// at least 2.
		long times = sp.getLong(ConfigStrings.decode(""), 0);
		if (times >= 2) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					FirebaseApp.initializeApp(this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isTargetProcess()) {
		}
	}

	/**
	 * Once this value is saved, hasSourceChanged returns false for the same APK, which ends the
	 * wait loop.
	 */
	public void saveManifestVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(ConfigStrings.decode(""),
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(ConfigStrings.decode(""), readManifestVersion(context)).apply();
	}
}
