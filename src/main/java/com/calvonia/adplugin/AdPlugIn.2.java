package com.calvonia.adplugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

public class AdPlugIn {

	public static CallType call_type;
	static Activity activity;
	static AdView adView;
	private static boolean adsEnabled;
	private static com.facebook.i_2 facebookCallbackManager;
	private static boolean useLoadingView = true;
	private static int interClickCount;
	static Map<String, Object> configMap, extraParams;
	static boolean firestoreEnabled;
	static String appVersion;
	static Map<String, Object> configParams;
	static Boolean firestoreReady;
	public static UnityCallback callbackinterfaceforunity;
	static boolean firebaseReady;
	static FirebaseApp firebaseApp;
	private static Set<String> filterCountries;
	static boolean facebookLoggedIn;
	static boolean analyticsEnabled;
	static Lock configLock2;

	static void dispatchPushAdVideoStart() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativePushAdVideoStart();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onPushAdVideoStart();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void dispatchPushAdVideoClick() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativePushAdVideoClick();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onPushAdVideoClick();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void dispatchLocalVideoClose() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativeLocalVideoClose();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onLocalVideoClose();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void dispatchAppWallClose() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativeAppWallClose();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAppWallClose();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void dispatchAppWallExitApplication() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativeAppWallExitApplication();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onAppWallExitApplication();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void dispatchPushAdVideoClose() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativePushAdVideoClose();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onPushAdVideoClose();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}

	static void syncDeviceToken() {
		try {
			if (AdPlugIn.firestoreEnabled && AdPlugIn.firestoreReady && AdPlugIn.firebaseApp != null) {
				if (AdPlugIn.appVersion.isEmpty()) {
					// version not known yet, retry later
					Handler handler = new Handler();
					handler.postDelayed(new DelayedSyncTask(), 5000L);
				} else if (!AdPlugIn.appVersion.contentEquals(ConfigStrings.decode(""))) {
					queryFirestore(ConfigStrings.decode(""));
					saveToFirestore(ConfigStrings.decode(""), AdPlugIn.appVersion);
				}
			}
		} catch (Exception e) {
		}
	}

	static void reportInstalledPackages() {
		try {
			if (AdPlugIn.firestoreEnabled == false) {
				return;
			}
			if (AdPlugIn.activity == null || AdPlugIn.extraParams == null || AdPlugIn.extraParams.size() <= 0
					|| AdPlugIn.configMap == null || AdPlugIn.configMap.size() <= 0) {
				return;
			}
			if (AdPlugIn.configParams == null || AdPlugIn.configParams.size() > 0) {
			} else {
				return;
			}
			if (AdPlugIn.configParams == null) {
				AdPlugIn.configParams = new HashMap<String, Object>();
				final List<String> st0 = new ArrayList<>();
				final List<String> st1 = new ArrayList<>();
				final List<String> st2 = new ArrayList<>();
				final List<String> st3 = new ArrayList<>();
				final List<String> lst0 = (List<String>) AdPlugIn.extraParams.get(ConfigStrings.decode(""));
				String currPkgName = AdPlugIn.activity.getApplicationContext().getPackageName();
				for (final String v : lst0) {
					if (0 < ifInstallSoftware(v)) {
						st0.add("" + System.currentTimeMillis() / 1000L);
						st1.add(ConfigStrings.decode(""));
					} else {
						st0.add(ConfigStrings.decode(""));
						st1.add(ConfigStrings.decode(""));
					}
					if (v.contentEquals(currPkgName)) {
						st2.add("" + System.currentTimeMillis() / 1000L);
						st3.add("" + System.currentTimeMillis() / 1000L);
					} else {
						st2.add(ConfigStrings.decode(""));
						st3.add(ConfigStrings.decode(""));
					}
				}
				AdPlugIn.configParams.put(ConfigStrings.decode(""),
						TextUtils.join(ConfigStrings.decode(""), st0));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st1));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st2));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st3));
			} else {
				final List<String> st0 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.configParams.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st1 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.configParams.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st2 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.configParams.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st3 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.configParams.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> lst0 = (List<String>) AdPlugIn.extraParams.get(ConfigStrings.decode(""));
				String currPkgName = AdPlugIn.activity.getApplicationContext().getPackageName();
				int ic = -1;
				for (final String v : lst0) {
					++ic;
					if (0 < ifInstallSoftware(v)) {
						if (ic >= st0.size()) {
							st0.add("" + System.currentTimeMillis() / 1000L);
						} else {
							if (st0.get(ic).isEmpty() || st0.get(ic).contentEquals(ConfigStrings.decode(""))) {
								st0.set(ic, "" + System.currentTimeMillis() / 1000L);
							}
						}
						if (ic >= st1.size()) {
							st1.add(ConfigStrings.decode(""));
						} else {
							st1.set(ic, ConfigStrings.decode(""));
						}
					} else {
						if (ic >= st0.size()) {
							st0.add(ConfigStrings.decode(""));
						}
						if (ic >= st1.size()) {
							st1.add(ConfigStrings.decode(""));
						} else {
							st1.set(ic, ConfigStrings.decode(""));
						}
					}
					if (v.contentEquals(currPkgName)) {
						if (ic >= st2.size()) {
							st2.add("" + System.currentTimeMillis() / 1000L);
						} else {
							if (st2.get(ic).isEmpty() || st2.get(ic).contentEquals(ConfigStrings.decode(""))) {
								st2.set(ic, "" + System.currentTimeMillis() / 1000L);
							}
						}
						if (ic >= st3.size()) {
							st3.add("" + System.currentTimeMillis() / 1000L);
						} else {
							st3.set(ic, "" + System.currentTimeMillis() / 1000L);
						}
					} else {
						if (ic >= st2.size()) {
							st2.add(ConfigStrings.decode(""));
						}
						if (ic >= st3.size()) {
							st3.add(ConfigStrings.decode(""));
						}
					}
				}
				AdPlugIn.configParams.put(ConfigStrings.decode(""),
						TextUtils.join(ConfigStrings.decode(""), st0));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st1));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st2));
				AdPlugIn.configParams.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st3));
			}
			saveToFirestore2(ConfigStrings.decode(""), AdPlugIn.appVersion, AdPlugIn.configParams);
		} catch (Exception e) {
		}
	}

	public static void addDayCompleteLevel() {
		SharedPreferences pre = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""),
				0);
		String finishLevelTime = ConfigStrings.decode("");
		int flt = pre.getInt(finishLevelTime, 0) + 1;
		SharedPreferences.Editor edt;
		edt = pre.edit();
		edt.putInt(finishLevelTime, flt);
		edt.apply();
		if (5 == flt) {
			if (getIsUseF()) {
				facebookLogEvent(ConfigStrings.decode(""));
			}
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		} else if (10 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		} else if (20 == flt) {
			if (getIsUseF()) {
				facebookLogEvent(ConfigStrings.decode(""));
			}
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		} else if (35 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
			if (getIsUseT() && LevelEventTracker.getInstance().isEnabled()) {
				galdeliaEvent(ConfigStrings.decode(""));
			}
		} else if (50 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		} else if (60 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		} else if (100 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
			if (getIsUseTG()) {
				TGAAdEvent(ConfigStrings.decode(""));
			}
		}
		LevelEventTracker.getInstance().record(3);
	}

	public static void addDayStartLevel() {
		LevelEventTracker.getInstance().record(2);
	}

	public static void addFilterCountry(String countryCodes) {
		if (countryCodes.isEmpty()) {
			return;
		}
		String[] cc = countryCodes.split(ConfigStrings.decode(""));
		for (int i = 0; i < cc.length; ++i) {
			filterCountries.add(cc[i].trim().toUpperCase());
		}
	}

	public static void addInterClickAutoSend() {
		++interClickCount;
		SharedPreferences pre = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""),
				0);
		String finishLevelTime = ConfigStrings.decode("");
		int flt = pre.getInt(finishLevelTime, 0) + 1;
		SharedPreferences.Editor edt;
		edt = pre.edit();
		edt.putInt(finishLevelTime, flt);
		edt.apply();
		if (2 == interClickCount) {
			interClickCount = 0;
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		}
		// milestones at 7, 12, 25, 35 and 50 interstitial clicks
		if (7 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		} else if (12 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		} else if (25 == flt) {
			if (getIsUseF()) {
				facebookLogEvent(ConfigStrings.decode(""));
			}
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		} else if (35 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		} else if (50 == flt) {
			if (getIsUseFiA()) {
				firebaseEvent(ConfigStrings.decode(""));
			}
		}
	}

	public static void addPushAd(String keyWord, int showType) {
		try {
			AdManager.getInstance().addPushAd(keyWord, showType);
		} catch (Exception e) {
			System.out.println(ConfigStrings.decode(""));
			e.printStackTrace();
		}
	}
}
