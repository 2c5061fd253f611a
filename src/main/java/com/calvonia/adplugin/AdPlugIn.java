package com.calvonia.adplugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FileDownloadTask;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn
{
    static boolean enabled = true;
    private static boolean debugPurchaseWithServer = false;
    static boolean tgaEnabled = true;
    private static boolean adSdkReady = true;
    private static boolean useOwnGdprDialog = true;
    private static boolean adsLoaded = false;
    private static boolean usePps = false;
    private static boolean cdi = false;
    private static boolean debugMode = true;
    private static boolean debugTrackingMode = true;
    private static String cachedText;
    
	static AdvertisingIdClient.Info advertisingInfo;
    static String cachedDbData = "";
    static Date lastFetchDate;
    static FirebaseAuth firebaseAuth;
    private static FileDownloadTask downloadTask;
    static Activity activity;
    private static com.facebook.i_2 facebookCallbackManager;
    static AdView adView;
    static boolean nativeBannerLoaded;
    private static boolean rewardEnabled = false;
    private static boolean adsEnabled = false;
    private static boolean galdeliaEnabled = true;
    static boolean analyticsEnabled;
    static boolean firebaseReady;
    static boolean facebookLoggedIn;
    private static boolean dialogShowing;
    private static boolean debugEnabled;
    private static boolean analyticsEnabled2;
    private static boolean gasNoEnd;
    static boolean autoShowEnabled = true;
    static boolean databaseEnabled;
    static boolean firebaseEnabled = false;
    static boolean adPlayable = true;
    static boolean callbackRegistered;
    private static boolean fiDbiDebugMode;
    static boolean callbackSet;
    static boolean firestoreEnabled = false;
    static boolean isInterstitialReady;
    private static boolean useLoadingView = true;
    private static boolean appLovinEnabled = true;
    private static boolean soundEnabled = true;
    static Boolean gdprAccepted = true;
    static Boolean firebaseSignedIn;
    static FirebaseApp firebaseApp;
    static Boolean firestoreReady;
    static String userId;
    static String appKey;
    static String appVersion;
    static boolean configLoaded;
    static long lastAdTime;
    static long lastClickTime;
    static int adIndex;
    private static int infoboxVersion;
    static String thinkingAppId;
    static String tgaRoiAppId;
    static long firstLaunchTime;
    private static long abTestGroup;
    static int sdkVersion;
    public static int notifyIcon;
    public static int notifyAudio;
    static int clickCount;
    static String infoboxData;
    private static String cachedValue;
    static String cachedRemoteValue;
    static String countryCode;
    static short bannerPosition;
    static short interstitialPosition;
    private static short flushCounter;
    static String netCountry;
    static String pendingShareTitle;
    static String clientIp;
    static int adStatus;
    static String campaignId;
    static long cacheExpireSeconds;
    static long lastLaunchTime;
    private static int interClickCount;
    static String bannerUnitIds;
    static String savedCfgTwo;
    static String savedCfgThree;
    static Map<String, Object> extraParams;
    static Map<String, Object> configMap;
    static Map<String, Object> configParams;
    private static String pendingPackage;
    private static Set<String> filterCountries;
    static ArrayList<JSONObject> pendingScores;
    static ArrayList<JSONObject> eventQueue;
    static ArrayList<JSONObject> pendingEvents;
    static ArrayList<JSONObject> pendingEvents2;
    private static boolean isSending;
    static boolean adShowing;
    static Lock configLock;
    static Lock eventLock;
    static Lock eventLock2;
    static Lock configLock2;
    public static CallType call_type;
    public static UnityCallback callbackinterfaceforunity;
    public static JsCallback callbackinterfaceforjs;
    public static Map<Integer,UnitySubscription> unitysubscribemap;
    public static Map<String,String> jssubscribemap;
    private static com.calvonia.adplugincore.AdCallback adCoreHelper;
    static String appLabel;
    
    
    static 
    {
        lastAdTime = 0L;
        lastClickTime = 0L;
        adIndex = 0;
        infoboxVersion = 0;
        thinkingAppId = "";
        tgaRoiAppId = "";
        firstLaunchTime = 0L;
        abTestGroup = 0L;
        sdkVersion = 0;
        notifyIcon = -1;
        notifyAudio = -1;
        clickCount = 0;
        infoboxData = "";
        cachedValue = "";
        cachedRemoteValue = "";
        countryCode = "";
        bannerPosition = -1;
        interstitialPosition = -1;
        flushCounter = 0;
        netCountry = "";
        pendingShareTitle = "";
        clientIp = "";
        adStatus = -1;
        campaignId = "";
        cacheExpireSeconds = 86400L;
        lastLaunchTime = 0L;
        firebaseSignedIn = false;
        firebaseApp = null;
        firestoreReady = false;
        userId = "";
        appKey = "";
        appVersion = "";
        configLoaded = false;
        interClickCount = 0;
        bannerUnitIds = "";
        savedCfgTwo = "";
        savedCfgThree = "";
        extraParams = new HashMap<String, Object>();
        configMap = new HashMap<String, Object>();
        configParams = new HashMap<String, Object>();
        pendingPackage = "";
        filterCountries = new PromoFiles();
        pendingScores = new ArrayList<JSONObject>();
        eventQueue = new ArrayList<JSONObject>();
        pendingEvents = new ArrayList<JSONObject>();
        pendingEvents2 = new ArrayList<JSONObject>();
        isSending = false;
        adShowing = true;
        configLock = new ReentrantLock();
        eventLock = new ReentrantLock();
        eventLock2 = new ReentrantLock();
        configLock2 = new ReentrantLock();
        AdPlugIn.call_type = CallType.DEFAULT;
        AdPlugIn.callbackinterfaceforunity = null;
        AdPlugIn.callbackinterfaceforjs = null;
        AdPlugIn.unitysubscribemap = null;
        AdPlugIn.jssubscribemap = null;
        AdPlugIn.adCoreHelper = new DefaultAdCallback();
        AdPlugIn.appLabel = ConfigStrings.decode("");
    }
    
    static void notifyDeeplink(final String refer_url) {
        if (AdPlugIn.call_type == CallType.NATIVE) {
            nativeGaldeliaDeeplink(refer_url);
        }
        else if (AdPlugIn.call_type == CallType.UNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onDeeplink(refer_url);
            }
            else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }
    
    static boolean isGooglePlayServicesAvailable() {
        try {
            if (AdPlugIn.activity != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AdPlugIn.activity) == 0) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    static String getStoredToken() {
        String Token_result = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), 0).getString(ConfigStrings.decode(""), null);
        if (Token_result == null) {
            Token_result = "";
        }
        return Token_result;
    }
    
    private static void loadSavedConfig() {
        if (AdPlugIn.activity == null) {
            return;
        }
        if (AdPlugIn.autoShowEnabled) {
            final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), 0);
            AdPlugIn.bannerUnitIds = prefs.getString(ConfigStrings.decode(""), "");
            AdPlugIn.savedCfgTwo = prefs.getString(ConfigStrings.decode(""), "");
            AdPlugIn.savedCfgThree = prefs.getString(ConfigStrings.decode(""), "");
        }
    }
 
     
     static void saveFirebaseConfig() {
         if (AdPlugIn.autoShowEnabled) {
             final String key1_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final String key2_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final String key3_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), 0);
             final String key1_stored = prefs.getString(ConfigStrings.decode(""), "");
             final String key2_stored = prefs.getString(ConfigStrings.decode(""), "");
             final String key3_stored = prefs.getString(ConfigStrings.decode(""), "");
             final SharedPreferences.Editor editor = prefs.edit();
             Boolean changed = false;
             if (!key1_value.equals(key1_stored)) {
                 editor.putString(ConfigStrings.decode(""), key1_value);
                 changed = true;
             }
             if (!key2_value.equals(key2_stored)) {
                 editor.putString(ConfigStrings.decode(""), key2_value);
                 changed = true;
             }
             if (!key3_value.equals(key3_stored)) {
                 editor.putString(ConfigStrings.decode(""), key3_value);
                 changed = true;
             }
             if (changed) {
                 editor.apply();
             }
         }
     }
     
     
    public static void FacebookEvent(final String event)
	{
        if (!AdPlugIn.enabled || event == null) {
            return;
        }
		if (AdPlugIn.facebookLoggedIn) {
            final com.facebook.appevents.p logger = com.facebook.appevents.p.b(AdPlugIn.activity);
            logger.a(event);
        }
		else {
            // Queue the event until the Facebook SDK is ready
            final JSONObject item = new JSONObject();
            try {
                item.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                item.put(ConfigStrings.decode(""), event);
                AdPlugIn.eventLock.lock();
                AdPlugIn.eventQueue.add(item);
                AdPlugIn.eventLock.unlock();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public static String GetInternalPath() {
        return AdPlugIn.activity.getFilesDir().toString();
    }
    
    
    private static void logMethodName() {
        System.out.println(ConfigStrings.decode("") + Thread.currentThread().getStackTrace()[1].getMethodName());
    }
    
    private static String resolveRegionTag() {
        ConfigStrings.decode("");
        String tag;
        final String package_name = AdPlugIn.activity.getApplicationContext().getPackageName();
        final String region = AdPlugIn.activity.getResources().getConfiguration().locale.getCountry();
        if (package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode(""))) {
            if (region.contentEquals(ConfigStrings.decode("")) || region.contentEquals(ConfigStrings.decode(""))) {
                if (0L == AdPlugIn.abTestGroup) {
                    tag = ConfigStrings.decode("");
                }
                else if (1L == AdPlugIn.abTestGroup) {
                    tag = ConfigStrings.decode("");
                }
                else {
                    tag = ConfigStrings.decode("");
                }
            }
            else if (0L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode(""))) {
            if (0L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (region.contentEquals(ConfigStrings.decode("")) || region.contentEquals(ConfigStrings.decode(""))) {
            if (0L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.abTestGroup) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (0L == AdPlugIn.abTestGroup) {
            tag = ConfigStrings.decode("");
        }
        else if (1L == AdPlugIn.abTestGroup) {
            tag = ConfigStrings.decode("");
        }
        else {
            tag = ConfigStrings.decode("");
        }
        return tag;
    }
    
    static void onAppStart() {
        if (0L == AdPlugIn.abTestGroup) {
            final String prefs_name = ConfigStrings.decode("");
            final String count_key = ConfigStrings.decode("");
            final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(prefs_name, 0);
            final int previous_count = prefs.getInt(count_key, 0);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(count_key, previous_count + 1);
            editor.apply();
            if (previous_count == 0 && getIsUseTG() && AdManager.getInstance().isAdReady()) {
                TGAAdEvent(ConfigStrings.decode(""));
            }
        }
        AdPlugIn.activity.runOnUiThread(new FacebookInitTask());
    }
    
    
    private static void startWorkerThread() {
        final AdvertisingIdThread worker = new AdvertisingIdThread();
        worker.start();
    }
    
    private static String getOrCreateDeviceUuid() {
        final String key = ConfigStrings.decode("");
        final String prefs_name = ConfigStrings.decode("");
        final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(prefs_name, 0);
        String android_id = null;
        final String stored_id = prefs.getString(key, null);
        android_id = Settings.Secure.getString(AdPlugIn.activity.getContentResolver(), ConfigStrings.decode(""));
        try {
            if (stored_id != null) {
                final UUID uuid = UUID.fromString(stored_id);
                return uuid.toString();
            }
            final UUID uuid = UUID.nameUUIDFromBytes(android_id.getBytes(ConfigStrings.decode("")));
            prefs.edit().putString(key, uuid.toString()).apply();
            return uuid.toString();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
    
    static void initGaldelia() {
        if (AdPlugIn.galdeliaEnabled) {
            final com.galdelia.android.h_2 galdelia = com.galdelia.android.h_2.a(AdPlugIn.activity, ConfigStrings.decode(""));
            if (isSupported()) {
                galdelia.h();
            }
            else {
                galdelia.i();
            }
            galdelia.g();
            galdelia.a(new EventForwarder());
            AdPlugIn.analyticsEnabled = true;
        }
    }
    
    static void notifyPushAdClose() {
        if (AdPlugIn.call_type == CallType.NATIVE) {
            nativePushAdClose();
        }
        else if (AdPlugIn.call_type == CallType.UNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdClose();
            }
            else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }
    
    static void notifyPushAdStart() {
        if (AdPlugIn.call_type == CallType.NATIVE) {
            nativePushAdStart();
        }
        else if (AdPlugIn.call_type == CallType.UNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdStart();
            }
            else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }
    
    
    
    public static void TGAAdEvent(final String event_name) {
        TGAAdEvent(event_name, null);
    }
    
    public static void TGAAdEventUTC(final String event_name, final JSONObject extra_params, final Date utc_date) {
        TGAAdEventUTC(event_name, extra_params, utc_date, AdPlugIn.adShowing);
    }
    
      
    public static void TGAEvent(final String event_name, final String event_data) {
        Boolean trackAnyway = false;
        if ((event_name.toLowerCase().contentEquals(ConfigStrings.decode("")) || event_name.toLowerCase().contentEquals(ConfigStrings.decode("")))
                && !AdPlugIn.activity.getResources().getConfiguration().locale.getCountry().contentEquals(ConfigStrings.decode(""))) {
            trackAnyway = true;
        }
        if (AdPlugIn.tgaEnabled && (trackAnyway || canTrackThinking())) {
            try {
                if (event_data != null && !event_data.isEmpty()) {
                    final JSONObject params = new JSONObject(event_data);
                    final ThinkingAnalyticsSDK instance = ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.thinkingAppId);
                    instance.track(event_name, params);
                }
                else {
                    final JSONObject params = new JSONObject();
                    final ThinkingAnalyticsSDK instance = ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.thinkingAppId);
                    instance.track(event_name, params);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    static void notifyPushAdClick() {
        if (AdPlugIn.call_type == CallType.NATIVE){
            nativePushAdClick();
        }
        else if (AdPlugIn.call_type == CallType.UNITY) {
            if (AdPlugIn.callbackinterfaceforunity != null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdClick();
            }
            else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }
}
