package com.calvonia.adplugin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {

    // ===== 状态标志 =====
    static boolean enabled = true;              // Facebook 总开关
    static boolean tgaEnabled = true;           // TGA 开关
    private static boolean adSdkReady = true;
    private static boolean cdi;
    private static boolean debugTrackingMode = true;
    private static boolean galdeliaEnabled = true;
    private static boolean analyticsEnabled;
    private static boolean debugEnabled;
    private static boolean analyticsEnabled2;
    private static boolean dialogShowing;
    private static boolean appLovinEnabled = true;
    static boolean nativeBannerLoaded;
    static boolean facebookLoggedIn;
    static boolean adRequested;

    // ===== SDK状态 =====
    static Activity activity;
    private static com.facebook.i_2 facebookCallbackManager;
    static AdView adView;
    public static CallType call_type;
    private static com.calvonia.adplugincore.AdCallback adCoreHelper;

    // ===== Firebase =====
    static boolean firebaseEnabled = true;      // FirebaseAnalytics
    static boolean firebaseReady;               // Firebase核心
    static boolean databaseEnabled;             // Realtime Database
    static boolean storageEnabled;              // Storage
    static boolean firestoreEnabled;            // Firestore
    static Boolean firestoreReady;              // Firestore就绪
    static FirebaseApp firebaseApp;

    // ===== 用户身份 =====
    static String userId;

    // ===== 广告状态 =====
    static int adStatus;

    // ===== Firebase 数据 =====
    static ArrayList<JSONObject> pendingEvents;  // 待发送事件队列
    static Lock eventLock1;
    static Lock eventLock2;
    static Lock eventLock3;

    // ===== 时间相关 =====
    static long lastLaunchTime;
    static long firstLaunchTime;
    private static long abTestGroup;
    static String thinkingAppId;                 // ThinkingData AppId
    static String tgaRoiAppId;
    static String campaignId;

    public static void firebaseEvent(String eventName, Bundle params) {
        if (firebaseEnabled && eventName != null) {
            if (firebaseReady) {
                if (params != null) {
                    FirebaseAnalytics.getInstance(activity).logEvent(eventName, params);
                } else {
                    Bundle b = new Bundle();
                    FirebaseAnalytics.getInstance(activity).logEvent(eventName, b);
                }
            } else {
                // Firebase is not ready yet: queue the event for later sending
                JSONObject obj = new JSONObject();
                try {
                    obj.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    obj.put(ConfigStrings.decode(""), eventName);
                    if (params != null) {
                        obj.put(ConfigStrings.decode(""), params);
                    }
                    eventLock2.lock();
                    pendingEvents.add(obj);
                    eventLock2.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Asks the notification service through reflection; assumes enabled when the lookup fails.
    private static boolean isNotificationEnabled(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(ConfigStrings.decode(""));
            Method m1 = nm.getClass().getDeclaredMethod(ConfigStrings.decode(""));
            m1.setAccessible(true);
            Object notificationImp = m1.invoke(nm);
            Method m2 = notificationImp.getClass().getDeclaredMethod(ConfigStrings.decode(""), String.class, int.class);
            m2.setAccessible(true);
            return (Boolean) m2.invoke(notificationImp, packageName, uid);
        } catch (Exception e) {
            return true;
        }
    }

    static void uploadFileOrFallback(final String path, String file, final String event_type) {
        if (storageEnabled && !userId.isEmpty() && !event_type.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(file);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .a(new StorageMetadataHandler(event_type)).a(new StorageFailureHandler(event_type));
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyGetMetaDataFailed();
    }

    static void uploadFile(final String path, final String filePath, final String event_type, final boolean isDel) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(filePath);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .a(new StorageMetadataListener(path, filePath, event_type, isDel)).a(new AuthFailureListener2());
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadFailed(0);
    }

    static void uploadFileAndRetry(final String path, String file) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(file);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .a(new MetadataSuccessListener()).a(new FailureErrorListener());
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadNeeded(2);
    }

    static void uploadFileIfExists(String path, String filePath, String event_type, boolean isDel) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(filePath);
            if (!file2.exists()) {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .a(new FileMetadataListener(path, filePath, event_type, isDel))
                    .a(new FileMetadataFailureListener(path, filePath, event_type, isDel));
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    private static void startFileSync(String path, String filePath, long timestamp, String event_type, boolean force) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            long savedTimestamp = activity.getSharedPreferences(ConfigStrings.decode(""), 0)
                    .getLong(userId + ConfigStrings.decode(""), 0L);
            if (timestamp > savedTimestamp && !force) {
                return;
            }
            new FileSyncThread(event_type, filePath, path, force, savedTimestamp, timestamp).start();
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    private static boolean copyFile(File source, File target) {
        try {
            FileChannel inChannel = new FileInputStream(source).getChannel();
            FileChannel outChannel = new FileOutputStream(target).getChannel();
            outChannel.transferFrom(inChannel, 0L, inChannel.size());
            inChannel.close();
            outChannel.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getMetaDataString(String key, String defaultValue) {
        Bundle bundle = getMetaData(activity.getPackageManager(), activity.getPackageName());
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultValue;
    }

    static void saveToFirestore(String collection, String document) {
        try {
            if (firestoreEnabled && firestoreReady && firebaseApp != null && collection != null && !collection.isEmpty()
                    && document != null && !document.isEmpty()) {
                com.google.firebase.firestore.m.a(firebaseApp).b(collection + ConfigStrings.decode("") + document).a()
                        .a(new DocumentFetchListener()).a(new DocumentFetchFailureListener());
            }
        } catch (Exception e) {
            // Firestore failures are ignored
        }
    }

    static void writeDatabaseEntry(String table, String key, int value) {
        if (databaseEnabled && firebaseReady) {
            if (key.isEmpty()) {
                return;
            }
            DatabaseReference reference = FirebaseDatabase.getInstance()
                    .getReference(ConfigStrings.decode("") + table + ConfigStrings.decode(""));
            Map<String, Object> map = new HashMap<>();
            String entryValue = formatEntryValue(key);
            map.put(ConfigStrings.decode(""), entryValue);
            map.put(ConfigStrings.decode(""), value);
            reference.child(key).setValue(map);
        }
    }

    private static void storeConfig(String versionInfo, String flags, String content) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(ConfigStrings.decode(""), 0).edit();
        editor.putString(ConfigStrings.decode(""), versionInfo);
        editor.putString(ConfigStrings.decode(""), flags);
        editor.putString(ConfigStrings.decode(""), content);
        editor.apply();
    }

    // Stores the config when forced, or when its version directly follows the stored one.
    static void updateConfig(String versionInfo, String flags, String content) {
        if (!versionInfo.isEmpty() && !flags.isEmpty() && !content.isEmpty()) {
            String[] versionParts = versionInfo.split(ConfigStrings.decode(""));
            String[] flagParts = flags.split(ConfigStrings.decode(""));
            if (2 == versionParts.length && 3 == flagParts.length) {
                int storedFlag = 0;
                SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), 0);
                String storedVersion = prefs.getString(ConfigStrings.decode(""), "");
                String storedFlags = prefs.getString(ConfigStrings.decode(""), "");
                int force = Integer.valueOf(flagParts[0]);
                if (Integer.valueOf(flagParts[2]).intValue() > 0 && adStatus == 0) {
                    return;
                }
                if (force > 0) {
                    storeConfig(versionInfo, flags, content);
                } else {
                    if (!storedFlags.isEmpty()) {
                        String[] storedFlagParts = storedFlags.split(ConfigStrings.decode(""));
                        if (3 != storedFlagParts.length) {
                            return;
                        }
                        storedFlag = Integer.valueOf(storedFlagParts[1]);
                    }
                    if (storedFlag > 0) {
                        return;
                    }
                    if (storedVersion.isEmpty()) {
                        storeConfig(versionInfo, flags, content);
                    } else {
                        String[] storedVersionParts = storedVersion.split(ConfigStrings.decode(""));
                        if (2 != storedVersionParts.length) {
                            return;
                        }
                        if (Integer.valueOf(versionParts[1]).intValue() == Integer.valueOf(storedVersionParts[1]).intValue() + 1) {
                            storeConfig(versionInfo, flags, content);
                        }
                    }
                }
            }
        }
    }

    private static void initSdk(Activity activity1, CallType type, String facebookId, String tgaAppid, String tgaSecret,
                                String tgaBuildVer, String campaign_id, String utag, String tga_id_tk, String tga_id_roi) {
        call_type = type;
        activity = activity1;
        SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), 0);
        firstLaunchTime = prefs.getLong(ConfigStrings.decode(""), 0);
        abTestGroup = prefs.getLong(ConfigStrings.decode(""), 0);
        startStartupThread();
        reportRoiUserProperties();
        startWorkerThreadE();

        com.calvonia.adplugincore.AdCore.getInstance().setCallback(adCoreHelper);
        com.calvonia.adplugincore.AdCore.getInstance().setActivity(activity1);
        AdManager.getInstance().attachActivity(activity1);

        if (isGooglePlayServicesAvailable()) {
            BillingManager.getInstance().setAppKey(facebookId);
            BillingManager.getInstance().init(activity1);
        }
        if (isGooglePlayServicesAvailable()) {
            GamesHelper.getInstance().init(activity1);
        }
        long last_login = prefs.getLong(ConfigStrings.decode(""), 0);
        lastLaunchTime = last_login;
        String lastLoginStr = String.valueOf(last_login);
        if (lastLoginStr.contentEquals(ConfigStrings.decode(""))) {
            SharedPreferences.Editor editor = prefs.edit();
            Date date = new Date();
            long time = date.getTime();
            editor.putLong(ConfigStrings.decode(""), time);
            long firstUseDays = 1;
            editor.putLong(ConfigStrings.decode(""), firstUseDays);
            long totalUseDays = firstUseDays;
            editor.putLong(ConfigStrings.decode(""), totalUseDays);
            editor.apply();
        } else {
            Date now = new Date();
            long day = (now.getTime() - last_login) / 86400000 + 1;
            if (day < 3 && day > 0) {
                boolean xr = prefs.getBoolean(ConfigStrings.decode(""), false);
                String retainedKey = ConfigStrings.decode("") + day + ConfigStrings.decode("");
                long retainedCount = prefs.getLong(retainedKey, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(retainedKey, retainedCount + 1);
                editor.apply();
                if (xr == false && String.valueOf(day).contentEquals(ConfigStrings.decode(""))) {
                    startDelayedTask(2);
                }
            } else if (String.valueOf(day).contentEquals(ConfigStrings.decode(""))) {
                if (!prefs.getBoolean(ConfigStrings.decode(""), false)) {
                    startDelayedTask(7);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(ConfigStrings.decode(""), abTestGroup + 1);
            editor.apply();
        }

        if (analyticsEnabled2) {
            if (tgaAppid == null || tgaAppid.isEmpty() || null == tgaSecret || tgaSecret.isEmpty()) {
                analyticsEnabled2 = false;
            } else {
                AnalyticsTracker.getInstance().setKeys(tgaAppid, tgaSecret);
                AnalyticsTracker.getInstance().setBuildVersion(tgaBuildVer);
                AnalyticsTracker.getInstance().initialize(activity1);
            }
        }

        if (true == tgaEnabled) {
            if (tga_id_tk == null || tga_id_tk.isEmpty()) {
                tgaEnabled = false;
            } else {
                thinkingAppId = tga_id_tk;
                tgaRoiAppId = tga_id_roi;
                String server_url = ConfigStrings.decode("");
                if (true == debugTrackingMode) {
                    server_url = ConfigStrings.decode("");
                }
                ThinkingAnalyticsSDK.sharedInstance(activity1, thinkingAppId, server_url);
                if (!tgaRoiAppId.isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(activity1, tgaRoiAppId, server_url);
                }
                List<ThinkingAnalyticsSDK.AutoTrackEventType> tplist = new ArrayList<>();
                tplist.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                tplist.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                ThinkingAnalyticsSDK.sharedInstance(activity1, tga_id_tk).enableAutoTrack(tplist);
            }
        }

        if (true == appLovinEnabled) {
            AppLovinSdk.initializeSdk(activity1);
        }

        startWorkerThread();
        boolean analyticsState = analyticsEnabled;

        if (true == adSdkReady) {
            e.a.a.a.f_2.a(activity, new com.crashlytics.android.a_2());
        }

        boolean debugState = debugEnabled;

        if (!campaignId.isEmpty()) {
            startSyncThread();
        }

        if (0L == last_login) {
            if (true == getIsUseFiA()) {
                firebaseEvent(ConfigStrings.decode(""));
            }
            if (true == getIsUseTG()) {
                TGAAdEvent(ConfigStrings.decode(""));
                if (!tgaRoiAppId.isEmpty()) {
                    TGAAdEvent(ConfigStrings.decode(""));
                }
            }
            if (true == getIsUseF()) {
                facebookLogEvent(ConfigStrings.decode(""));
            }
        } else {
            Date now = new Date();
            long day = (now.getTime() - last_login) / 86400000 + 1;
            if (day < 3 && day > 0 && 2 == prefs.getLong(ConfigStrings.decode("") + day + ConfigStrings.decode(""), 0)) {
                if (true == getIsUseFiA() && AdManager.getInstance().isFirebaseReportEnabled()) {
                    firebaseEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
                if (true == getIsUseTG() && AdManager.getInstance().isTgaReportEnabled()) {
                    TGAAdEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
                if (true == getIsUseF() && AdManager.getInstance().isFacebookReportEnabled()) {
                    facebookLogEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
            }

            long totalDays = prefs.getLong(ConfigStrings.decode(""), 0);
            if (String.valueOf(totalDays).contentEquals(ConfigStrings.decode(""))) {
                if (true == getIsUseFiA() && AdManager.getInstance().isFirebaseReportEnabled()) {
                    firebaseEvent(ConfigStrings.decode(""));
                }
                if (true == getIsUseTG() && AdManager.getInstance().isTgaReportEnabled()) {
                    TGAAdEvent(ConfigStrings.decode(""));
                }
                if (true == getIsUseF() && AdManager.getInstance().isFacebookReportEnabled()) {
                    facebookLogEvent(ConfigStrings.decode(""));
                }
            }
        }

        if (true == getIsUseTG() && !tgaRoiAppId.isEmpty()) {
            TGAAdEvent(ConfigStrings.decode(""));
        }

        reportLaunchIntent();
        reportLaunchUserProperties();
        AdManager.getInstance().startLoadThread();
        AdManager.getInstance().refresh();

        if (abTestGroup >= 0) {
            String regionTag = resolveRegionTag();
            int regionValue = 0;
            if (regionTag != null && !regionTag.isEmpty()) {
                regionValue = Integer.valueOf(regionTag);
            }

            if (regionValue > 0 && !cdi) {
                if (enabled) {
                    com.facebook.z.a(false);
                }
                startInstallCheck(regionValue);
            } else {
                if (enabled) {
                    com.facebook.z.a(true);
                }
                onAppStart();
            }
        }
        BtComRec.init(activity);
        AdManager.getInstance().setInitStage(1);
        afterInit();
    }
}
