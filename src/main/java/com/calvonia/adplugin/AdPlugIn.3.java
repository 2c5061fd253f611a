package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.syvovo.block.puzzle.free.StringDecoder;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {
	static boolean enabled = true;
	static boolean tgaEnabled = true;
	private static boolean adSdkReady = true;
	static FirebaseAuth firebaseAuth;
	private static FileDownloadTask downloadTask;
	static Activity activity;
	private static com.facebook.i_2 facebookCallbackManager;
	static AdView adView;
	static boolean nativeBannerLoaded;
	private static boolean galdeliaEnabled = true;
	static boolean adPlayable;
	static boolean firebaseReady;
	static boolean facebookLoggedIn;
	private static boolean dialogShowing;
	static boolean autoShowEnabled = true;
	static boolean firebaseEnabled;
	static boolean analyticsEnabled = true;
	static boolean firestoreEnabled;
	static Boolean firebaseSignedIn;
	static String userId;
	static String thinkingAppId;
	static String tgaRoiAppId;
	static Map<String, Object> extraParams;
	static Map<String, Object> configMap;
	static Map<String, Object> configParams;
	private static String pendingPackage;
	static ArrayList<JSONObject> pendingEvents;
	static Lock configLock;
	static Lock eventLock2;
	public static CallType call_type;
	public static UnityCallback callbackinterfaceforunity;

	public static void addRVCompleteAutoSend() {
		SharedPreferences prefs = activity.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
		String countKey = StringDecoder.decode("");
		int count = prefs.getInt(countKey, 0);
		++count;
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(countKey, count);
		e.apply();
		if(30 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(StringDecoder.decode(""));
			}
		}else if(50 == count) {
			if(AdPlugIn.getIsUseF()){
				AdPlugIn.facebookLogEvent(StringDecoder.decode(""));
			}
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(StringDecoder.decode(""));
			}
		}else if(60 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(StringDecoder.decode(""));
			}
		}else if(100 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(StringDecoder.decode(""));
			}
		}
	}

	public static void addTGARoiUserProperties(JSONObject roiProperties) {
		if (!tgaEnabled || !canTrackThinking() || tgaRoiAppId.isEmpty()) {
			return;
		}
		if (roiProperties == null) {
			return;
		}
		ThinkingAnalyticsSDK.sharedInstance(activity, tgaRoiAppId).user_add(roiProperties);
	}

	/**
	 * 增加统计用户属性
	 */
	public static void addTGAUserProperties(String userProperties) {
		if (!tgaEnabled || !canTrackThinking()) {
			return;
		}
		try {
			if (userProperties == null || userProperties.isEmpty()) {
				ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_delete();
				return;
			}
			JSONObject text = new JSONObject(userProperties);
			ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_add(text);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void authenticateLocalPlayer() {
		try {
			logMethodName();
			if (activity != null) {
				if (isGooglePlayServicesAvailable()) {
					GamesHelper.getInstance().notifySignInRequired();
				} else {
					System.out.print(StringDecoder.decode(""));
				}
			}
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(""));
			e.printStackTrace();
		}
	}

	// Looks for the first installed package of the configured list whose waiting periods
	// have passed; stores it in pendingPackage and returns a non-empty marker, else "".
	private static String findPendingPackage() {
		try {
			pendingPackage = "";
			if (!firestoreEnabled) {
				return "";
			}
			if (activity != null) {
				if (extraParams != null && extraParams.size() > 0) {
					if (configMap != null && configMap.size() > 0) {
						List<String> packageNames = (List<String>) extraParams
								.get(StringDecoder.decode(""));

						List<String> packageTimeWaitStr = Arrays.asList(((String) configMap
								.get(StringDecoder.decode(""))).split(StringDecoder.decode("")));
						List<String> packageTimeStr = Arrays.asList(((String) configMap
								.get(StringDecoder.decode(""))).split(StringDecoder.decode("")));

						List<String> packageFirstRunTime = null;
						List<String> packageNowTimeLast = null;

						if (configParams != null) {
							packageFirstRunTime = Arrays.asList(((String) configParams
								.get(StringDecoder.decode(""))).split(StringDecoder.decode("")));

							packageNowTimeLast = Arrays.asList(((String) configParams
								.get(StringDecoder.decode(""))).split(StringDecoder.decode("")));
						}

						String currentPackageName = activity.getApplicationContext()
								.getPackageName();

						SharedPreferences sp = AdPlugIn.activity.getSharedPreferences(
								StringDecoder.decode(""), Context.MODE_PRIVATE);

						int selfIndex = -1;
						int index = 0;
						for (String s : packageNames) {
							if (currentPackageName.contentEquals(s)) {
								selfIndex = index;
								break;
							}
							++index;
						}

						if (-1 == selfIndex) {
							return "";
						}

						String foundPackage = "";
						index = -1;
						for (String s : packageNames) {
							++index;
							if (sp.getInt(s, 0) > 0) {
								continue;
							}
							String packageTimeWait = StringDecoder.decode("");
							String packageTime = StringDecoder.decode("");
							if (index < packageTimeWaitStr.size()) {
								packageTimeWait = packageTimeWaitStr.get(index);
							}
							if (index < packageTimeStr.size()) {
								packageTime = packageTimeStr.get(index);
							}
							if (packageTime.contentEquals(StringDecoder.decode(""))) {
								continue;
							}
							if (packageTimeWait.contentEquals(StringDecoder.decode(""))) {
								continue;
							}
							int intPackageTime = Integer.valueOf(packageTime);
							int intPackageTimeWait = Integer.valueOf(packageTimeWait);

							if (s.contentEquals(currentPackageName)) {
								continue;
							}
							if (ifInstallSoftware(s) <= 0) {
								continue;
							}

							if (pendingPackage.isEmpty()) {
								if (intPackageTime < 0) {
									if (packageFirstRunTime != null
										&& !packageFirstRunTime.get(index).contentEquals(StringDecoder.decode(""))) {
										continue;
									}
								}
								else {
									if (packageNowTimeLast == null
										|| packageNowTimeLast.get(index).contentEquals(StringDecoder.decode(""))) {
										continue;
									}
									long nowTime = System.currentTimeMillis()/1000;
									long lastTime = Long.valueOf(packageNowTimeLast.get(index));
									if ( (nowTime-lastTime) < intPackageTime*24*60*60 ) {
										continue;
									}
								}
								if (intPackageTimeWait < 0) {
									foundPackage = s;
									break;
								}
								if (packageFirstRunTime == null
									|| packageFirstRunTime.get(selfIndex).contentEquals(StringDecoder.decode(""))) {
									continue;
								}
								long nowTime = System.currentTimeMillis()/1000;
								long lastTime = Long.valueOf(packageFirstRunTime.get(selfIndex));
								if ( (nowTime-lastTime) >= intPackageTimeWait*24*60*60 ) {
									foundPackage = s;
									break;
								}
							}
						}

						if (foundPackage.isEmpty()) {
							return "";
						}

						pendingPackage = foundPackage;
						return StringDecoder.decode("");
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static void cancelAllNotifications() {
		NotificationHelper.cancelAll(activity);
	}

	public static int cancelDownloadFirebaseFile() {
		if (downloadTask != null) {
			if (downloadTask.cancel()) {
				return 1;
			} else {
				return 0;
			}
		}
		return 1;
	}

	public static void cancelNotificationById(int id) {
		NotificationHelper.cancel(id, activity);
	}

	/**
	 * 检测启动来自哪里
	 */
	private static void reportLaunchIntent() {
		if (activity == null) {
			return;
		}
		try {
			Intent intent = activity.getIntent();
			if (intent == null) {
				return;
			}
			Bundle launchBundle = intent.getBundleExtra(StringDecoder.decode(""));
			if (launchBundle == null) {
				return;
			}
			String launchValue = launchBundle.getString(StringDecoder.decode(""));
			String eventSuffix = StringDecoder.decode("");
			if (getIsUseFiA()) {
				if (AdManager.getInstance().isFirebaseReportEnabled()) {
					Bundle params = new Bundle();
					params.putString(StringDecoder.decode(""), launchValue);
					AdPlugIn.firebaseEvent(StringDecoder.decode("") + eventSuffix, params);
				}
			}
			if (getIsUseTG()) {
				if (AdManager.getInstance().isTgaReportEnabled()) {
					JSONObject text = new JSONObject();
					text.put(StringDecoder.decode(""), launchValue);
					AdPlugIn.TGAEvent(StringDecoder.decode("") + eventSuffix, text.toString());
				}
			}
		} catch (Exception e) {
		}
	}

	public static void closeAndroidPDialog() {
		try {
			Class<?> clazz = Class.forName(StringDecoder.decode(""));
			Constructor<?> ctor = clazz.getDeclaredConstructor(String.class);
			ctor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class<?> clazz = Class.forName(StringDecoder.decode(""));
			Method declaredMethod = clazz.getDeclaredMethod(StringDecoder.decode(""));
			declaredMethod.setAccessible(true);
			Object instance = declaredMethod.invoke(null);
			Field declaredField = clazz
					.getDeclaredField(StringDecoder.decode(""));
			declaredField.setAccessible(true);
			declaredField.setBoolean(instance, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeAppWall() {
		com.calvonia.adplugincore.CoreAdManager.closeAppWall();
	}

	public static void closeCPL(int setToWhitePackageIndex) {
		handlePendingInstall(setToWhitePackageIndex);
	}

	public static void copyFileFromAssetsToSDCard(String inFilename, String outPathName) {
		if (activity == null) {
			return;
		}
		try {
			File outFile = new File(outPathName);
			if (!outFile.exists()) {
				InputStream is = activity.getAssets().open(inFilename);
				FileOutputStream fos = new FileOutputStream(
						new File(outPathName));
				byte[] buffer = new byte[1024];
				int byteCount;
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				fos.flush();
				is.close();
				fos.close();
			} else {
				activity.runOnUiThread(new CopyFileRunnable(outPathName, inFilename));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制内容到剪切板
	 */
	public static void copyToClipboard(String text) {
		activity.runOnUiThread(new ClipboardCopyRunnable(text));
	}
	/**
	 * 检测启动方式
	 */
	private static void reportLaunchUserProperties() {
		if (activity == null) {
			return;
		}
		try {
			JSONObject text = new JSONObject();
			text.put(StringDecoder.decode(""), 0);
			setTGAUserPropertiesOnce(text.toString());
			Intent intent = activity.getIntent();
			if (intent == null) {
				return;
			}
			Bundle launchBundle = intent.getBundleExtra(StringDecoder.decode(""));
			if (launchBundle == null) {
				return;
			}
			// minute of the day at launch
			Calendar rightNow = Calendar.getInstance();

			long minuteOfDay = rightNow.get(Calendar.HOUR_OF_DAY) * 60L + rightNow.get(Calendar.MINUTE);
			if (getIsUseTG()) {
				if (AdManager.getInstance().isTgaReportEnabled()) {
					JSONObject eventText = new JSONObject();
					eventText.put(StringDecoder.decode(""), minuteOfDay);
					AdPlugIn.TGAEvent(StringDecoder.decode(""), eventText.toString());
				}
			}
			text.put(StringDecoder.decode(""), 1);
			addTGAUserProperties(text.toString());
		} catch (Exception e) {
		}
	}

	public static void declareNoneConsumableProducts(String[] pids, int size) {
		if (isGooglePlayServicesAvailable()) {
			BillingManager billingManager = BillingManager.getInstance();
			billingManager.addPurchasedIds(pids, size);
		}
	}

	public static void declareNoneConsumableProductsForJS(String productIds) {
		String[] pids = productIds.split(StringDecoder.decode(""));
		declareNoneConsumableProducts(pids, pids.length);
	}
	public static void dianZan() {
		try {
			Intent marketIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
			activity.startActivity(marketIntent);
		} catch (Exception e) {
			Intent marketIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
			activity.startActivity(marketIntent);
		}
	}

	public static void downloadFirebaseFile(String cloudFileName,
											String saveToFile, String style) {
		if(!firebaseEnabled || userId.isEmpty() || !firebaseReady) {
			if(isFacebookAlreadyLogin() != 0 && userId.isEmpty()){
				requestFacebookMe();
			}
			notifyDownloadFailed(0);
			return;
		}
		if(firebaseSignedIn){
			downloadToFile(cloudFileName, saveToFile, style, false);
		}else{
			firebaseAuth = FirebaseAuth.getInstance();
			firebaseAuth.d();
			if(firebaseAuth.getCurrentUser() == null){
				if(!enabled || !facebookLoggedIn){
					firebaseAuth.signInAnonymously().a(new LoginSuccessListener(cloudFileName, saveToFile, style));
					return;
				}

				AccessToken accessToken = AccessToken.getCurrentAccessToken();

				if(accessToken != null) {
					AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
					firebaseAuth.signInWithCredential(credential).a(new SignInWithCredentialListener(cloudFileName, saveToFile, style));
				}else{
					firebaseAuth.signInAnonymously().a(new SignInRetryListener2(cloudFileName, saveToFile, style));
				}
			}else{
				firebaseSignedIn = true;
				downloadToFile(cloudFileName, saveToFile, style, false);
			}
		}
	}

	static void requestFacebookMe() {
		if (!(!enabled || !facebookLoggedIn)) {
			new GraphRequest(AccessToken.getCurrentAccessToken(), StringDecoder.decode(""),
					null, HttpMethod.GET, new GraphCallback())
					.c();
		}
	}

	public static void faceBook(String id, String fullUrl) {
		try {
			Uri uri = Uri.parse(StringDecoder.decode("") + fullUrl);
			Intent intent = new Intent(StringDecoder.decode(""), uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			Uri uri = Uri.parse(StringDecoder.decode("") + id);
			activity.startActivity(new Intent(StringDecoder.decode(""), uri));
		}
	}

	public static void facebookLogEvent(String name) {
		FacebookEvent(name);
	}

	public static void facebookSubmitScore(final int score) {
		if (enabled && facebookLoggedIn) {
			Bundle parameters = new Bundle();
			parameters.putInt(StringDecoder.decode(""), score);
			new GraphRequest(AccessToken.getCurrentAccessToken(),
					StringDecoder.decode(""), parameters, HttpMethod.POST,
					new GraphRequestCallback()).c();
		}
	}

	static void invokeLoginCallback() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativeFacebookLoginSuccess();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onLoginSuccess();
			} else {
				Log.e(StringDecoder.decode(""),
						StringDecoder.decode(""));
			}
		} else {
			Log.e(StringDecoder.decode(""),
					StringDecoder.decode(""));
		}
	}

	public static void fetchBanner() {
		AdManager.getInstance().loadBanners();
	}

	public static void fetchBigAd() {
		AdManager.getInstance().loadInterstitials();
	}

	public static void fetchIncentivizedVideo() {
		try {
			AdManager.getInstance().loadRewardVideos();
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(""));
			e.printStackTrace();
		}
	}

	public static void fetchNormalVideo() {
		try {
			AdManager.getInstance().loadNormalVideos();
		} catch (Exception e) {
			System.out.println(StringDecoder.decode(""));
			e.printStackTrace();
		}
	}

	public static void fetchPushAd(String packageName, int pushType) {
		com.calvonia.adplugincore.CoreAdManager.getInstance().fetchPushAd(packageName, pushType);
	}
	
	public static void finishLevel(int rank) {
		AdManager.getInstance().finishLevel(rank);
	}

	public static void firebaseEvent(String name) {
		if (analyticsEnabled && name != null) {
			if (firebaseReady) {
				Bundle params = new Bundle();
				FirebaseAnalytics.getInstance(AdPlugIn.activity).logEvent(
						name, params);
			} else {
				JSONObject text = new JSONObject();
				try {
					// json方式的Firebase事件
					text.put(StringDecoder.decode(""), StringDecoder.decode(""));
					text.put(StringDecoder.decode(""), name);
					// 保存事件到队列中
					eventLock2.lock();
					pendingEvents.add(text);
					eventLock2.unlock();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
