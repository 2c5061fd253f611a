package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import com.facebook.AccessToken;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import com.calvonia.adplugincore.AdCallback;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {

    private static String resolveKey(String suffix) {
        String deviceKey = ConfigStrings.decode("") + getOrCreateDeviceUuid();
        if (suffix.isEmpty()) return deviceKey;
        if (suffix.startsWith(ConfigStrings.decode(""))) {
            return appKey.isEmpty() ? deviceKey : appKey;
        }
        return deviceKey;
    }

    static void queryRealtimeValues(String num) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        FirebaseDatabase.getInstance()
                .getReference(ConfigStrings.decode("") + num + ConfigStrings.decode(""))
                .orderByValue()
                .limitToLast(100)
                .addListenerForSingleValueEvent(new ScoresQueryListener());
    }

    static void queryCloudValues(String key) {
        if (!callbackRegistered || !firebaseReady) {
            notifyInfoboxUpdate(0);
            return;
        }
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(ConfigStrings.decode(""))
                .append(key)
                .append(ConfigStrings.decode(""));
        if (fiDbiDebugMode) {
            pathBuilder.append(ConfigStrings.decode(""));
        } else {
            pathBuilder.append(ConfigStrings.decode(""));
        }
        pathBuilder.append(ConfigStrings.decode(""));
        db.getReference(pathBuilder.toString())
                .addListenerForSingleValueEvent(new InfoboxQueryListener());
    }

    static void notifyMetaData(String data) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseGetMetaDataSuccess(data);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onGetMetaDataSuccess(data);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    static void queryFirestore(String str) {
        try {
            if (firestoreEnabled && firestoreReady && firebaseApp != null && str != null && !str.isEmpty()) {
                com.google.firebase.firestore.m.a(firebaseApp).a(str).a().a(new RemoteConfigSnapshotListener()).a(new FirestoreFailListener());
            }
        } catch (Exception ignored) {
        }
    }

    private static void launchApp(String str) {
        if (activity == null) return;
        try {
            if (checkAppRunningState(activity, str) > 0) return;
            PackageManager packageManager = activity.getPackageManager();
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(str);
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putString(ConfigStrings.decode(""), activity.getApplicationContext().getPackageName());
            launchIntentForPackage.putExtra(ConfigStrings.decode(""), bundle);
            activity.startActivity(launchIntentForPackage);
        } catch (Exception ignored) {
        }
    }

    private static void notifyAlbumSelected(String str) {
        if (call_type == CallType.NATIVE) {
            nativeSelectAlbumSuccess(str);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onSelectAlbumSuccess(str);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    public static void TGAAdEvent(String event, JSONObject params, boolean needNetworkTime) {
        Boolean alwaysTrack = false;
        alwaysTrack = (event.toLowerCase().contentEquals(ConfigStrings.decode("")) ||
                event.toLowerCase().contentEquals(ConfigStrings.decode(""))) &&
                !activity.getResources().getConfiguration().locale.getCountry().contentEquals(ConfigStrings.decode(""));
        if (!tgaEnabled || (!alwaysTrack && !canTrackThinking())) return;
        if (configLoaded) {
            if (needNetworkTime && 0L == getRealNetUTCTimeSec()) {
                // No network time yet: queue the event for later
                JSONObject item = new JSONObject();
                try {
                    item.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    item.put(ConfigStrings.decode(""), event);
                    if (params != null) {
                        item.put(ConfigStrings.decode(""), params);
                    } else {
                        item.put(ConfigStrings.decode(""), new JSONObject());
                    }
                    configLock2.lock();
                    pendingEvents2.add(item);
                    configLock2.unlock();
                    startQueueFlushThread();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String appId = thinkingAppId;
                if (!tgaRoiAppId.isEmpty()) appId = tgaRoiAppId;
                JSONObject properties = params != null ? params : new JSONObject();
                try {
                    properties.put(ConfigStrings.decode(""), getRealNetUTCTimeSec());
                    properties.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    properties.put(ConfigStrings.decode(""), appVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ThinkingAnalyticsSDK instance = ThinkingAnalyticsSDK.sharedInstance(activity, appId);
                instance.track(event, properties);
            }
        } else {
            // Config not loaded yet: queue the event for later
            JSONObject item = new JSONObject();
            try {
                item.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                item.put(ConfigStrings.decode(""), event);
                if (params != null) {
                    item.put(ConfigStrings.decode(""), params);
                } else {
                    item.put(ConfigStrings.decode(""), new JSONObject());
                }
                configLock2.lock();
                pendingEvents2.add(item);
                configLock2.unlock();
                startQueueFlushThread();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static void notifyDownloadNeeded(int result) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseIsNeedDownloadFile(result);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onIsNeedDownloadFile(result);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    private static void startDelayedTask(int timeout) {
        RetryThread thread = new RetryThread(timeout);
        thread.start();
    }

    // Downloads an encrypted package list and reports every listed app that is installed.
    static Boolean fetchAndTrackInstalls(int trackingMode) {
        try {
            URL url = new URL(ConfigStrings.decode(""));
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestProperty(ConfigStrings.decode(""),
                    ConfigStrings.decode(""));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] stringBuffer = new byte[1024];
            while (true) {
                int bytesRead = urlConnection.getInputStream().read(stringBuffer);
                if (bytesRead == -1) break;
                bos.write(stringBuffer, 0, bytesRead);
            }
            String hex = bos.toString(ConfigStrings.decode(""));
            String s = AesDecryptor.decryptHex(hex, ConfigStrings.decode(""));
            JSONObject json = new JSONObject(s);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (ifInstallSoftware(json.getString(key)) > 0) {
                    String eventName = ConfigStrings.decode("");
                    if (trackingMode == 2) {
                        eventName = eventName + "1";
                    } else if (trackingMode == 7) {
                        eventName = eventName + "2";
                    }
                    String finalEvent = eventName + ConfigStrings.decode("");
                    finalEvent = finalEvent + key;
                    if (getIsUseFiA() && AdManager.getInstance().isFirebaseEventEnabled()) {
                        firebaseEvent(ConfigStrings.decode("") + finalEvent);
                    }
                    if (getIsUseTG() && AdManager.getInstance().isThinkingEventEnabled()) {
                        TGAAdEvent(ConfigStrings.decode("") + finalEvent);
                    }
                    if (getIsUseF() && AdManager.getInstance().isFacebookEventEnabled()) {
                        facebookLogEvent(finalEvent);
                    }
                }
            }
            SharedPreferences sharedPrefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(ConfigStrings.decode("") + trackingMode + ConfigStrings.decode(""), true);
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void handlePendingInstall(int reportMode) {
        try {
            if (!firestoreEnabled) return;
            if (activity == null) return;
            if (pendingPackage == null) return;
            if (pendingPackage.isEmpty()) return;
            String eventName = ConfigStrings.decode("");
            if (getIsUseFiA() && AdManager.getInstance().isFirebaseEventEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString(ConfigStrings.decode(""), pendingPackage);
                bundle.putInt(ConfigStrings.decode(""), reportMode);
                firebaseEvent(ConfigStrings.decode("") + eventName, bundle);
            }
            if (getIsUseTG() && AdManager.getInstance().isThinkingEventEnabled()) {
                JSONObject json = new JSONObject();
                json.put(ConfigStrings.decode(""), pendingPackage);
                json.put(ConfigStrings.decode(""), reportMode);
                TGAEvent(ConfigStrings.decode("") + eventName, json.toString());
            }
            SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(pendingPackage, 1);
            editor.apply();
            if (reportMode > 0) {
                if (AdPlugIn.ifInstallSoftware(pendingPackage) > 0) {
                    launchApp(pendingPackage);
                } else {
                    openStoreApp(pendingPackage);
                }
            }
            pendingPackage = "";
        } catch (Exception ignored) {
        }
    }

    private static void startInstallCheck(int retryDelay) {
        InstallCheckThread installCheck = new InstallCheckThread(retryDelay);
        installCheck.start();
    }

    static void notifyScoreFailed(int result) {
        if (call_type == CallType.NATIVE) {
            nativeFacebookSubmitScoreFailed(result);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onFacebookSubmitScoreFailed(result);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    static void notifyInfoboxUpdate(int result) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseInfoboxIsNeedUpdate(result);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onInfoboxIsNeedUpdate(result);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    static void notifyDownloadFailed(int result) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseDownloadFileFailed(result);
        } else if (call_type == CallType.UNITY) {
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onDownloadFileFailed(result);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    public static void showBigAd(int adIndex) {
        try {
            AdManager.getInstance().showBigAd(adIndex);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    static void fetchRemoteConfig(long seconds) {
        boolean isDeveloperMode = com.google.firebase.remoteconfig.a_2.f().e().getConfigSettings().c();
        long remoteFetchIntervalSec = isDeveloperMode ? 0L : seconds;
        com.google.firebase.remoteconfig.a_2.f().a(remoteFetchIntervalSec).a(new ConfigFetchListener()).a(new LoggingFailureListener());
    }

    private static void signInAndQuery(String query1, String query2) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        if (!firebaseSignedIn) {
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.d();
            if (firebaseAuth.b() == null) {
                if (!enabled || !facebookLoggedIn) {
                    firebaseAuth.c().a(new LoginCompleteListener(query1, query2));
                } else {
                    AccessToken token = AccessToken.b();
                    if (token != null) {
                        firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k())).a(new TokenSignInListener(query1, query2));
                    } else {
                        firebaseAuth.c().a(new AnonymousSignInListener(query1, query2));
                    }
                }
            } else {
                firebaseSignedIn = true;
                queryUserData(query1, query2);
            }
        } else {
            queryUserData(query1, query2);
        }
    }

    static void queryUserData(String query1, String query2) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        FirebaseDatabase.getInstance()
                .getReference(ConfigStrings.decode("") + query1 + ConfigStrings.decode("") + query2)
                .addListenerForSingleValueEvent(new UserDataListener());
    }

    static void queryDatabaseValue(String query, String key) {
        if (!callbackRegistered || !firebaseReady) {
            notifyInfoboxUpdateFailed();
            return;
        }
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(ConfigStrings.decode(""))
                .append(query)
                .append(ConfigStrings.decode(""));
        if (fiDbiDebugMode) {
            sb.append(ConfigStrings.decode(""));
        } else {
            sb.append(ConfigStrings.decode(""));
        }
        sb.append(ConfigStrings.decode(""));
        db.getReference(sb + key)
                .addListenerForSingleValueEvent(new DatabaseValueListener());
    }

    static boolean enabled = true;
    static boolean tgaEnabled = true;
    static AdvertisingIdClient.Info advertisingInfo;
    static FirebaseAuth firebaseAuth;
    static Activity activity;
    private static com.facebook.i_2 facebookCallbackManager;
    static AdView adView;
    static boolean install_navigate_flag;
    private static boolean dialogShowing;
    private static boolean voiceEnabled = true;
    static boolean analyticsEnabled;
    static boolean firebaseReady;
    static boolean facebookLoggedIn;
    private static boolean awaitingResult;
    private static boolean awaitingResult3;
    private static boolean adsEnabled;
    static boolean call_flurry_facebook = true;
    static boolean databaseEnabled;
    static boolean callbackRegistered;
    private static boolean fiDbiDebugMode;
    static boolean isInterstitialReady;
    static boolean firestoreEnabled;
    static boolean isRewardedReady;
    private static boolean galdeliaEnabled = true;
    private static boolean autoShowEnabled = true;
    static Boolean firebaseSignedIn;
    static FirebaseApp firebaseApp;
    static Boolean firestoreReady;
    static String appKey;
    static String appVersion;
    static boolean configLoaded;
    private static int infoboxVersion;
    static String thinkingAppId;
    static String tgaRoiAppId;
    private static int databaseQueryVersion;
    static String savedCfgTwo;
    static String savedCfgThree;
    static Map<String, Object> extraParams;
    static Map<String, Object> configParams;
    private static String pendingPackage;
    static ArrayList<JSONObject> pendingEvents;
    static ArrayList<JSONObject> pendingEvents2;
    static Lock eventLock2;
    static Lock configLock2;
    public static CallType call_type;
    public static UnityCallback callbackinterfaceforunity;
    private static AdCallback adCoreHelper;
}
