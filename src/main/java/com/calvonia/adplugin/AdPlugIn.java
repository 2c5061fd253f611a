/*
 * Static bridge that a host game calls to run ads, in-app billing, Play Games, sharing,
 * notifications, Firebase storage and databases, and several analytics SDKs. Results go back
 * through notify and dispatch methods: NATIVE calls a JNI method, UNITY calls the UnityCallback,
 * and any other call type only logs. setMainActivity must run first, because initSdk stores
 * call_type and the activity that almost every method uses. Analytics calls made before an SDK is
 * ready are queued as JSONObjects in lock-guarded lists and replayed once it is. Firebase calls
 * share one flow: sign out, sign in with the Facebook token or anonymously, then continue in a
 * listener.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.applovin.sdk.AppLovinSdk;
import com.calvonia.adplugincore.AdCallback;
import com.calvonia.adplugincore.AppWallManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.galdelia.android.EventTracker;
import com.gameanalytics.sdk.GameAnalytics;
import com.gameanalytics.sdk.state.GAState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mopub.common.MoPub;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import com.utils.ProductDetail;
import com.utils.PurchaseDetail;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the fields below are process-wide state shared by all callers and
 * threads. Only the four pending-event lists are guarded, each by its own lock; every other field
 * is read and written without synchronisation.
 */
public class AdPlugIn
{
    /**
     * Feature switches keep these defaults until a setIsUse* setter changes them, and methods read
     * them at call time. initSdk clears tgaEnabled or gameAnalyticsEnabled when their keys are
     * missing, so call the setters before setMainActivity for the switches to affect start-up.
     */
    static boolean facebookEnabled = true;
    private static boolean debugPurchaseWithServer = false;
    static boolean tgaEnabled = true;
    private static boolean fabricEnabled = true;
    private static boolean useOwnGdprDialog = true;
    private static boolean ownGdprDialogTestMode = false;
    private static boolean usePps = false;
    private static boolean cdi = false;
    private static boolean sian = true;
    private static boolean debugTrackingMode = true;
    /**
     * Absolute path of the cache file that cropImage tells the crop activity to write to.
     * onAdpluginActivityResult reads it for request code 104.
     */
    private static String cropImagePath;
    
	/**
	 * Returned by getAdvertisInfo and used by getEmailBody. It stays null until assigned, and
	 * while it is null the email body leaves out the advertising id.
	 */
	static AdvertisingIdClient.Info advertisingInfo;
    /**
     * Cached database payload. getFireBaseDBData returns it, instead of fetching again, when
     * lastFetchDate formats to the same day as now.
     */
    static String cachedDbData = "";
    static Date lastFetchDate;
    static FirebaseAuth firebaseAuth;
    /**
     * Last Firebase Storage download started by syncFileInBackground, kept so that
     * cancelDownloadFirebaseFile can cancel it.
     */
    private static FileDownloadTask downloadTask;
    /**
     * Host activity stored by initSdk. Many methods use it without a null check and throw
     * NullPointerException if called before setMainActivity.
     */
    static Activity activity;
    /**
     * Created in initFacebook. onAdpluginActivityResult forwards activity results to it so that
     * login, share and invite callbacks can fire.
     */
    private static CallbackManager facebookCallbackManager;
    /**
     * Medium-rectangle ad view built by initNativeBanner. showNativeBanner also needs
     * nativeBannerLoaded to be true before it posts anything.
     */
    static AdView adView;
    static boolean nativeBannerLoaded;
    private static boolean wfIncEnabled = false;
    private static boolean afEnabled = false;
    private static boolean galdeliaEnabled = true;
    static boolean galdeliaStarted;
    /**
     * Gate for every Firebase feature here. While it is false, analytics events are queued and
     * storage, database and remote-config calls fail or return defaults.
     */
    static boolean firebaseReady;
    /**
     * Set by initFacebook. FacebookEvent and setFacebookUserProperties queue their data while it
     * is false.
     */
    static boolean facebookReady;
    private static boolean mEnabled;
    private static boolean gameAnalyticsEnabled;
    private static boolean gasNoEnd;
    static boolean remoteConfigEnabled = true;
    static boolean databaseEnabled;
    static boolean storageEnabled = false;
    static boolean firebaseAnalyticsEnabled = true;
    static boolean infoboxEnabled;
    private static boolean fiDbiDebugMode;
    static boolean fiCfEnabled;
    static boolean firestoreEnabled = false;
    static boolean fiCmEnabled;
    private static boolean useLoadingView = true;
    private static boolean appLovinEnabled = true;
    private static boolean inEnabled = true;
    /**
     * Allows one UrlFetchThread per day in getFireBaseDBData. It is cleared when a fetch starts
     * and set again when a new day is seen.
     */
    static Boolean dbFetchAllowed = true;
    /**
     * Whether Firebase Auth has a signed-in user for this session. While it is false, Firebase
     * methods take the sign-in path first.
     */
    static Boolean firebaseSignedIn;
    static FirebaseApp firebaseApp;
    static Boolean firestoreReady;
    static String userId;
    static String facebookUserName;
    static String advertisingId;
    /**
     * TGA events are queued until this becomes true, so every tracked event can carry
     * advertisingId.
     */
    static boolean advertisingIdLookupDone;
    static long netUtcTimeSec;
    /**
     * Network UTC seconds. 0 means no time sync has happened yet, and TGA events that ask for
     * network time are queued while it stays 0.
     */
    static long realNetUtcTimeSec;
    static int secondsSinceTimeSync;
    static int infoboxVersion;
    static String thinkingAppId;
    static String tgaRoiAppId;
    /**
     * Loaded from preferences by initSdk. resolveRegionTag and onAppStart branch on launchCount
     * being 0, 1 or more.
     */
    static long firstLaunchTime;
    private static long launchCount;
    static int sdkVersion;
    public static int notifyIcon;
    public static int notifyAudio;
    /**
     * Share request kept for replay after the storage permission result. Kind 1 replays shareApp,
     * kind 2 replays shareAppAllUrl and 0 means none. It is set only when a share throws.
     */
    static int pendingShareKind;
    static String pendingShareText;
    private static String pendingShareImagePath;
    static String pendingShareUrl;
    static String pendingShareImageName;
    /**
     * -1 until known. On a first launch (lastLaunchTime 0), getFrieBaseCfgString and
     * getFrieBaseCfgLong read remote values only when this is 1.
     */
    static short remoteConfigState;
    /**
     * -1 unknown, 1 once fetchFromUrls found a country, 0 once it gave up. netCountryTries counts
     * its attempts, which are capped at 10.
     */
    static short netCountryState;
    private static short netCountryTries;
    static String netCountry;
    static String firebaseTestValues;
    static String firebaseTestIds;
    /**
     * -1 until setIsNewUser is called. updateConfig drops configs flagged for new users when this
     * is 0.
     */
    static int newUser;
    static String campaignId;
    /**
     * Cache lifetime in seconds. The default 86400 is 24 × 60 × 60, one day, and setFiCE changes
     * it.
     */
    static long cacheExpireSeconds;
    static long lastLaunchTime;
    /**
     * In-memory counter for addInterClickAutoSend. It wraps to 0 on every second click and is not
     * persisted, unlike the click total kept in preferences.
     */
    private static int interClickCount;
    /**
     * Ad unit id lists loaded from preferences by loadSavedConfig. A non-empty bannerUnitIds
     * replaces the ids passed to initBannerCustomForJS.
     */
    static String bannerUnitIds;
    static String interstitialUnitIds;
    static String savedCfgThree;
    /**
     * Cross-promotion data: cplLists holds the package list, cplValues the per-index day settings,
     * and cplDeviceRecord the per-index times recorded on this device. All three start as empty
     * maps.
     */
    static Map<String, Object> cplLists;
    static Map<String, Object> cplValues;
    static Map<String, Object> cplDeviceRecord;
    /**
     * Package chosen by findPendingPackage and consumed by handlePendingInstall, which resets it
     * to empty.
     */
    private static String pendingPackage;
    /**
     * Upper-case country codes allowed for TGA tracking. canTrackThinking replaces them with the
     * remote-config list whenever that list is non-empty.
     */
    private static Set<String> filterCountries;
    /**
     * Events recorded before their SDK was ready, stored as JSONObjects with a type entry. Each
     * list is read or changed only while its lock below is held.
     */
    static ArrayList<JSONObject> pendingGaldeliaEvents;
    static ArrayList<JSONObject> pendingFacebookEvents;
    static ArrayList<JSONObject> pendingFirebaseEvents;
    static ArrayList<JSONObject> pendingTgaEvents;
    /**
     * Set once by startQueueFlushThread so that only one EventFlushThread is started.
     */
    private static boolean tgaFlushStarted;
    /**
     * Default for the needNetworkTime argument of TGAAdEvent and TGAAdEventUTC.
     */
    static boolean waitForNetTime;
    static Lock galdeliaEventLock;
    static Lock facebookEventLock;
    static Lock firebaseEventLock;
    static Lock tgaEventLock;
    /**
     * Chooses where callbacks go and is set by initSdk. setUnityListener and setJSListener do
     * nothing unless it already matches their type.
     */
    public static CallType call_type;
    public static UnityCallback callbackinterfaceforunity;
    public static JsCallback callbackinterfaceforjs;
    /**
     * Created by setUnityListener and setJSListener. Until then it is null, so
     * subscribeUnityCallBackFunctions only logs and the JS callback setters store nothing.
     */
    public static Map<Integer,UnitySubscription> unitysubscribemap;
    public static Map<String,String> jssubscribemap;
    /**
     * Callback handed to the core AdManager in initSdk.
     */
    private static com.calvonia.adplugincore.AdCallback adCoreCallback;
    static String debugToastText;
    /**
     * Permission request codes. Only 101 is handled by onAdpluginRequestPermissionsResult; 103 and
     * 104 are written as literals for the image picker and the crop activity.
     */
    static final int REQUEST_CODE_PERMISSION_MICROPHONE = 100;
    static final int REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 101;
    static final int REQUEST_CODE_PERMISSION_ALBUM = 102;
    static final int REQUEST_CODE_PERMISSION_CAMERA  = 105;
    
    
    /**
     * Initial values double as "unknown" markers so callers can tell an unset value from a real
     * one: -1 for the states and newUser, 0 for times and counts, empty strings for ids.
     */
    static 
    {
        netUtcTimeSec = 0L;
        realNetUtcTimeSec = 0L;
        secondsSinceTimeSync = 0;
        infoboxVersion = 0;
        thinkingAppId = "";
        tgaRoiAppId = "";
        firstLaunchTime = 0L;
        launchCount = 0L;
        sdkVersion = 0;
        notifyIcon = -1;
        notifyAudio = -1;
        pendingShareKind = 0;
        pendingShareText = "";
        pendingShareImagePath = "";
        pendingShareUrl = "";
        pendingShareImageName = "";
        remoteConfigState = -1;
        netCountryState = -1;
        netCountryTries = 0;
        netCountry = "";
        firebaseTestValues = "";
        firebaseTestIds = "";
        newUser = -1;
        campaignId = "";
        cacheExpireSeconds = 86400L;
        lastLaunchTime = 0L;
        firebaseSignedIn = false;
        firebaseApp = null;
        firestoreReady = false;
        userId = "";
        facebookUserName = "";
        advertisingId = "";
        advertisingIdLookupDone = false;
        interClickCount = 0;
        bannerUnitIds = "";
        interstitialUnitIds = "";
        savedCfgThree = "";
        cplLists = new HashMap<String, Object>();
        cplValues = new HashMap<String, Object>();
        cplDeviceRecord = new HashMap<String, Object>();
        pendingPackage = "";
        filterCountries = new HashSet<String>();
        pendingGaldeliaEvents = new ArrayList<JSONObject>();
        pendingFacebookEvents = new ArrayList<JSONObject>();
        pendingFirebaseEvents = new ArrayList<JSONObject>();
        pendingTgaEvents = new ArrayList<JSONObject>();
        tgaFlushStarted = false;
        waitForNetTime = true;
        galdeliaEventLock = new ReentrantLock();
        facebookEventLock = new ReentrantLock();
        firebaseEventLock = new ReentrantLock();
        tgaEventLock = new ReentrantLock();
        AdPlugIn.call_type = CallType.DEFAULT;
        AdPlugIn.callbackinterfaceforunity = null;
        AdPlugIn.callbackinterfaceforjs = null;
        AdPlugIn.unitysubscribemap = null;
        AdPlugIn.jssubscribemap = null;
        AdPlugIn.adCoreCallback = new DefaultAdCallback();
        AdPlugIn.debugToastText = ConfigStrings.decode("");
    }

    
    /**
     * Delivers a deep-link source to the game. As in every notify and dispatch method here, NATIVE
     * calls the JNI method, UNITY calls the registered UnityCallback or logs when none is set, and
     * JS or DEFAULT only logs.
     */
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

    
    /**
     * Guards billing and Play Games calls. It returns false, rather than throwing, when no
     * activity is set or the availability check throws.
     */
    static boolean isGooglePlayServicesAvailable() {
        try {
            if (AdPlugIn.activity != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AdPlugIn.activity) == ConnectionResult.SUCCESS) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }

    
    /**
     * A missing preference maps to an empty string, so callers never get null.
     */
    static String getStoredToken() {
        String token = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE).getString(ConfigStrings.decode(""), null);
        if (token == null) {
            token = "";
        }
        return token;
    }

    
    /**
     * Returns early when no activity is set. With remote config disabled, the three fields keep
     * their empty defaults.
     */
    private static void loadSavedConfig() {
        if (AdPlugIn.activity == null) {
            return;
        }
        if (AdPlugIn.remoteConfigEnabled) {
            final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            AdPlugIn.bannerUnitIds = prefs.getString(ConfigStrings.decode(""), "");
            AdPlugIn.interstitialUnitIds = prefs.getString(ConfigStrings.decode(""), "");
            AdPlugIn.savedCfgThree = prefs.getString(ConfigStrings.decode(""), "");
        }
    }

 
     
     /**
      * Copies three remote-config strings into preferences, writing only keys whose value differs
      * and calling apply once. getFrieBaseCfgString returns an empty string when remote config
      * cannot be read yet, and such an empty value is also written when it differs from the stored
      * one.
      */
     static void saveFirebaseConfig() {
         if (AdPlugIn.remoteConfigEnabled) {
             final String key1_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final String key2_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final String key3_value = getFrieBaseCfgString(ConfigStrings.decode(""));
             final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
             final String key1_stored = prefs.getString(ConfigStrings.decode(""), "");
             final String key2_stored = prefs.getString(ConfigStrings.decode(""), "");
             final String key3_stored = prefs.getString(ConfigStrings.decode(""), "");
             final SharedPreferences.Editor editor = prefs.edit();
             // Records whether any key changed, so apply runs at most once and not at all when
             // nothing changed.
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

     
     
    /**
     * Logs a Facebook app event immediately once the SDK is ready, otherwise queues it for
     * flushFacebookEvents. A null name or the disabled switch drops the call.
     */
    public static void FacebookEvent(final String event)
	{
        if (!AdPlugIn.facebookEnabled || event == null) {
            return;
        }
		if (AdPlugIn.facebookReady) {
            final com.facebook.appevents.AppEventsLogger logger = com.facebook.appevents.AppEventsLogger.newLogger(AdPlugIn.activity);
            logger.logEvent(event);
        }
		else {
            // Queue the event until the Facebook SDK is ready
            final JSONObject item = new JSONObject();
            try {
                item.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                item.put(ConfigStrings.decode(""), event);
                AdPlugIn.facebookEventLock.lock();
                AdPlugIn.pendingFacebookEvents.add(item);
                AdPlugIn.facebookEventLock.unlock();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    
    /**
     * Absolute path of the app's internal files directory.
     */
    public static String GetInternalPath() {
        return AdPlugIn.activity.getFilesDir().toString();
    }

    
    
    /**
     * Prints a configured prefix and a method name taken from the current thread's stack.
     * authenticateLocalPlayer uses it as a trace.
     */
    private static void logMethodName() {
        System.out.println(ConfigStrings.decode("") + Thread.currentThread().getStackTrace()[1].getMethodName());
    }

    
    /**
     * Returns the configured tag for this launch through a three-level choice: package name
     * against two groups, then locale country against two codes, then launchCount 0, 1 or later.
     * initSdk parses the tag as an integer, and a positive value starts startInstallCheck.
     * Example: a package in the second group with launchCount 1 gets that group's middle tag,
     * whatever the country.
     */
    private static String resolveRegionTag() {
        ConfigStrings.decode("");
        String tag;
        final String package_name = AdPlugIn.activity.getApplicationContext().getPackageName();
        final String region = AdPlugIn.activity.getResources().getConfiguration().locale.getCountry();
        // First package group: the country splits the choice further.
        if (package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode(""))) {
            if (region.contentEquals(ConfigStrings.decode("")) || region.contentEquals(ConfigStrings.decode(""))) {
                if (0L == AdPlugIn.launchCount) {
                    tag = ConfigStrings.decode("");
                }
                else if (1L == AdPlugIn.launchCount) {
                    tag = ConfigStrings.decode("");
                }
                else {
                    tag = ConfigStrings.decode("");
                }
            }
            else if (0L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (package_name.contentEquals(ConfigStrings.decode("")) || package_name.contentEquals(ConfigStrings.decode(""))) {
            if (0L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (region.contentEquals(ConfigStrings.decode("")) || region.contentEquals(ConfigStrings.decode(""))) {
            if (0L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else if (1L == AdPlugIn.launchCount) {
                tag = ConfigStrings.decode("");
            }
            else {
                tag = ConfigStrings.decode("");
            }
        }
        else if (0L == AdPlugIn.launchCount) {
            tag = ConfigStrings.decode("");
        }
        else if (1L == AdPlugIn.launchCount) {
            tag = ConfigStrings.decode("");
        }
        else {
            tag = ConfigStrings.decode("");
        }
        return tag;
    }

    
    /**
     * Runs when initSdk takes the non-delayed path. On a first launch (launchCount 0) it
     * increments a persisted counter and, if that counter was 0, sends one TGA event. It then
     * always posts FacebookInitTask to the UI thread.
     */
    static void onAppStart() {
        if (0L == AdPlugIn.launchCount) {
            final String prefs_name = ConfigStrings.decode("");
            final String count_key = ConfigStrings.decode("");
            final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
            final int previous_count = prefs.getInt(count_key, 0);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(count_key, previous_count + 1);
            editor.apply();
            // A stored count of 0 means no earlier first-launch run was recorded, so this TGA
            // event goes out at most once per install.
            if (previous_count == 0 && getIsUseTG() && AdManager.getInstance().isTgaEnabled()) {
                TGAAdEvent(ConfigStrings.decode(""));
            }
        }
        AdPlugIn.activity.runOnUiThread(new FacebookInitTask());
    }

    
    
    /**
     * Runs the advertising-id lookup on its own thread so start-up does not wait for it.
     */
    private static void startAdvertisingIdThread() {
        final AdvertisingIdThread worker = new AdvertisingIdThread();
        worker.start();
    }

    
    /**
     * Returns a stable device id: the UUID stored in preferences when present and parseable,
     * otherwise a name-based UUID from the secure setting read below, which is then stored. Any
     * exception, such as a malformed stored value or a null setting, yields an empty string.
     */
    private static String getOrCreateDeviceUuid() {
        final String key = ConfigStrings.decode("");
        final String prefs_name = ConfigStrings.decode("");
        final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(prefs_name, Context.MODE_PRIVATE);
        String android_id = null;
        final String stored_id = prefs.getString(key, null);
        // Read even when a stored id exists; the value is only used when a new id has to be
        // created.
        android_id = Settings.Secure.getString(AdPlugIn.activity.getContentResolver(), ConfigStrings.decode(""));
        try {
            if (stored_id != null) {
                // fromString validates the stored value. A malformed value throws, and the method
                // then returns an empty string instead of creating a new id.
                final UUID uuid = UUID.fromString(stored_id);
                return uuid.toString();
            }
            // nameUUIDFromBytes gives the same UUID for the same bytes, so a lost preference
            // regenerates the same id while the setting is unchanged.
            final UUID uuid = UUID.nameUUIDFromBytes(android_id.getBytes(ConfigStrings.decode("")));
            prefs.edit().putString(key, uuid.toString()).apply();
            return uuid.toString();
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    
    /**
     * Starts EventTracker once the activity is known. It picks allowlist or test mode from
     * isSupported, tracks the session and the open through EventForwarder, and marks the tracker
     * started before flushing queued events.
     */
    static void initGaldelia() {
        if (AdPlugIn.galdeliaEnabled) {
            final EventTracker galdelia = EventTracker.getInstance(AdPlugIn.activity, ConfigStrings.decode(""));
            if (isSupported()) {
                galdelia.enableAllowlistMode();
            }
            else {
                galdelia.enableTestMode();
            }
            galdelia.trackSession();
            galdelia.trackOpen(new EventForwarder());
            // Set before the flush so that galdelia* calls made from now on track directly instead
            // of queueing.
            AdPlugIn.galdeliaStarted = true;
            flushGaldeliaEvents(galdelia);
        }
    }

    // Sends the events that the galdelia* calls queued before initGaldelia.
    private static void flushGaldeliaEvents(EventTracker galdelia) {
        galdeliaEventLock.lock();
        try {
            // Each item is replayed according to its type entry; a malformed item is skipped
            // without stopping the loop.
            for (JSONObject item : pendingGaldeliaEvents) {
                try {
                    String type = item.getString(ConfigStrings.decode(""));
                    if (type.contentEquals(ConfigStrings.decode(""))) {
                        galdelia.trackEvent(item.getString(ConfigStrings.decode("")));
                    } else if (type.contentEquals(ConfigStrings.decode(""))) {
                        galdelia.trackCountEvent(item.getString(ConfigStrings.decode("")), item.getInt(ConfigStrings.decode("")));
                    } else if (type.contentEquals(ConfigStrings.decode(""))) {
                        galdelia.trackPurchaseWithDetails(item.getString(ConfigStrings.decode("")), item.getString(ConfigStrings.decode("")),
                                item.getInt(ConfigStrings.decode("")), item.getDouble(ConfigStrings.decode("")),
                                item.getString(ConfigStrings.decode("")), item.getString(ConfigStrings.decode("")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is cleared after the loop, so every item, including skipped ones, is
            // dropped exactly once.
            pendingGaldeliaEvents.clear();
        } finally {
            // Released in finally so that an exception thrown by the SDK cannot leave producers
            // blocked on the lock.
            galdeliaEventLock.unlock();
        }
    }

    
    /**
     * Tells the game that a push ad closed.
     */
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

    
    /**
     * Tells the game that a push ad started.
     */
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

    
    
    
    /**
     * Shortcut for TGAAdEvent with no properties and the default waitForNetTime.
     */
    public static void TGAAdEvent(final String event_name) {
        TGAAdEvent(event_name, null);
    }

    
    /**
     * Uses waitForNetTime as the network-time requirement.
     */
    public static void TGAAdEventUTC(final String event_name, final JSONObject extra_params, final Date utc_date) {
        TGAAdEventUTC(event_name, extra_params, utc_date, AdPlugIn.waitForNetTime);
    }

    
      
    /**
     * Tracks a TGA event under the main app id, with properties given as a JSON string. Two
     * configured event names skip the country filter unless the device country equals a configured
     * code. Invalid JSON is printed and the event dropped; a null or empty string sends an empty
     * property object.
     */
    public static void TGAEvent(final String event_name, final String event_data) {
        Boolean trackAnyway = false;
        // event_name must not be null, because toLowerCase is called on it before any check.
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

    
    
    /**
     * Tells the game that a push ad was clicked.
     */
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

	/**
	 * Tells the game that a push ad video started.
	 */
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

	/**
	 * Tells the game that a push ad video was clicked.
	 */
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

	/**
	 * Tells the game that the local video closed.
	 */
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

	/**
	 * Tells the game that the app wall closed.
	 */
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

	/**
	 * Tells the game that the app wall asked to exit the application.
	 */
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

	/**
	 * Tells the game that a push ad video closed.
	 */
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

	/**
	 * Loads this device's Firestore record once Firestore is ready. Without an advertising id it
	 * retries through AdIdSaveTask after 5000 ms; an id equal to a configured value is skipped.
	 * Exceptions are swallowed.
	 */
	static void syncDeviceToken() {
		try {
			if (AdPlugIn.firestoreEnabled && AdPlugIn.firestoreReady && AdPlugIn.firebaseApp != null) {
				if (AdPlugIn.advertisingId.isEmpty()) {
					// advertising id not known yet, retry later
					Handler handler = new Handler();
					handler.postDelayed(new AdIdSaveTask(), 5000L);
				} else if (!AdPlugIn.advertisingId.contentEquals(ConfigStrings.decode(""))) {
					queryFirestore(ConfigStrings.decode(""));
					loadFromFirestore(ConfigStrings.decode(""), AdPlugIn.advertisingId);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Updates cplDeviceRecord with four parallel per-package lists and saves it to Firestore under
	 * advertisingId. For each listed package: list 0 holds the first time it was seen installed,
	 * list 1 its current installed flag, and lists 2 and 3 the first and latest run times of this
	 * app's own entry. Other slots hold configured markers, and times are Unix seconds as strings.
	 */
	static void reportInstalledPackages() {
		try {
			if (AdPlugIn.firestoreEnabled == false) {
				return;
			}
			if (AdPlugIn.activity == null || AdPlugIn.cplLists == null || AdPlugIn.cplLists.size() <= 0
					|| AdPlugIn.cplValues == null || AdPlugIn.cplValues.size() <= 0) {
				return;
			}
			// Continues when the record is null (fresh build) or already has entries (update). A
			// non-null empty map, which is the initial value, returns without saving.
			if (AdPlugIn.cplDeviceRecord == null || AdPlugIn.cplDeviceRecord.size() > 0) {
			} else {
				return;
			}
			if (AdPlugIn.cplDeviceRecord == null) {
				AdPlugIn.cplDeviceRecord = new HashMap<String, Object>();
				final List<String> st0 = new ArrayList<>();
				final List<String> st1 = new ArrayList<>();
				final List<String> st2 = new ArrayList<>();
				final List<String> st3 = new ArrayList<>();
				final List<String> lst0 = (List<String>) AdPlugIn.cplLists.get(ConfigStrings.decode(""));
				String currPkgName = AdPlugIn.activity.getApplicationContext().getPackageName();
				// Fresh build adds one entry per package: the current time for installed packages
				// and for this app's own entry, a marker elsewhere. Example: list [a, self, b]
				// with only a and self installed gives list 0 [now, now, marker] and list 2
				// [marker, now, marker].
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
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""),
						TextUtils.join(ConfigStrings.decode(""), st0));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st1));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st2));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st3));
			} else {
				final List<String> st0 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.cplDeviceRecord.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st1 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.cplDeviceRecord.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st2 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.cplDeviceRecord.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> st3 = new ArrayList<>(Arrays.asList(
						((String) AdPlugIn.cplDeviceRecord.get(ConfigStrings.decode("")))
								.split(ConfigStrings.decode(""))));
				final List<String> lst0 = (List<String>) AdPlugIn.cplLists.get(ConfigStrings.decode(""));
				String currPkgName = AdPlugIn.activity.getApplicationContext().getPackageName();
				int ic = -1;
				// Stored lists can be shorter than the package list, either because the list grew
				// or because String.split drops trailing empty strings. Each index therefore
				// either appends or updates.
				for (final String v : lst0) {
					++ic;
					if (0 < ifInstallSoftware(v)) {
						if (ic >= st0.size()) {
							st0.add("" + System.currentTimeMillis() / 1000L);
						} else {
							// Keeps the earliest install time: only an empty or marker slot is
							// overwritten.
							if (st0.get(ic).isEmpty() || st0.get(ic).contentEquals(ConfigStrings.decode(""))) {
								st0.set(ic, "" + System.currentTimeMillis() / 1000L);
							}
						}
						if (ic >= st1.size()) {
							st1.add(ConfigStrings.decode(""));
						} else {
							// The installed flag is refreshed on every run, whatever it held
							// before.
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
							// This app's first-run time is kept once set, while list 3 below is
							// overwritten each run, so it holds the latest run.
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
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""),
						TextUtils.join(ConfigStrings.decode(""), st0));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st1));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st2));
				AdPlugIn.cplDeviceRecord.put(ConfigStrings.decode(""), TextUtils.join(ConfigStrings.decode(""), st3));
			}
			// Written even when nothing changed. saveToFirestore ignores the call unless Firestore
			// is ready and advertisingId is non-empty.
			saveToFirestore(ConfigStrings.decode(""), AdPlugIn.advertisingId, AdPlugIn.cplDeviceRecord);
		} catch (Exception e) {
		}
	}

	/**
	 * Counts completed levels in preferences and sends milestone events at totals 5, 10, 20, 35,
	 * 50, 60 and 100 to whichever SDKs are enabled. Facebook only gets 5 and 20, and EventTracker
	 * only 35 during a long session. The total is never reset here, so each milestone fires once
	 * per install.
	 */
	public static void addDayCompleteLevel() {
		SharedPreferences pre = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""),
				Context.MODE_PRIVATE);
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
			if (getIsUseT() && AdManager.getInstance().isLongSession()) {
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
		// Step 3 is reported on every call, milestone or not.
		AdManager.getInstance().trackStep(3);
	}

	/**
	 * Reports step 2, the counterpart of step 3 in addDayCompleteLevel.
	 */
	public static void addDayStartLevel() {
		AdManager.getInstance().trackStep(2);
	}

	/**
	 * Splits the list, then trims and upper-cases each code into filterCountries. An empty string
	 * adds nothing, and canTrackThinking replaces this set whenever remote config supplies a list.
	 */
	public static void addFilterCountry(String countryCodes) {
		if (countryCodes.isEmpty()) {
			return;
		}
		String[] cc = countryCodes.split(ConfigStrings.decode(""));
		for (int i = 0; i < cc.length; ++i) {
			filterCountries.add(cc[i].trim().toUpperCase());
		}
	}

	/**
	 * Counts interstitial clicks in two ways. The in-memory counter sends a Firebase event on
	 * every second click and resets. The persisted total sends one event each at 7, 12, 25, 35 and
	 * 50, with Facebook only at 25.
	 */
	public static void addInterClickAutoSend() {
		++interClickCount;
		SharedPreferences pre = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""),
				Context.MODE_PRIVATE);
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

	/**
	 * Forwards to the core AdManager; any exception is printed, not rethrown.
	 */
	public static void addPushAd(String keyWord, int showType) {
		try {
			com.calvonia.adplugincore.AdManager.getInstance().addPushAd(keyWord, showType);
		} catch (Exception e) {
			System.out.println(ConfigStrings.decode(""));
			e.printStackTrace();
		}
	}

	/**
	 * Persists the rewarded-video completion count and sends milestone events at 30, 50, 60 and
	 * 100. Facebook only gets 50.
	 */
	public static void addRVCompleteAutoSend() {
		SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
		String countKey = ConfigStrings.decode("");
		int count = prefs.getInt(countKey, 0);
		++count;
		SharedPreferences.Editor e = prefs.edit();
		e.putInt(countKey, count);
		e.apply();
		if(30 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
			}
		}else if(50 == count) {
			if(AdPlugIn.getIsUseF()){
				AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
			}
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
			}
		}else if(60 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
			}
		}else if(100 == count) {
			if(AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
			}
		}
	}

	/**
	 * Adds numeric values to user properties under the ROI app id. The call is ignored when TGA is
	 * off, the country filter rejects the device, no ROI id is set, or the object is null.
	 */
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
		// user_add increments numeric properties. Null or empty input calls user_delete instead,
		// and invalid JSON is printed and ignored.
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

	/**
	 * Starts Play Games sign-in when Play Services is available and an activity is set; exceptions
	 * are printed.
	 */
	public static void authenticateLocalPlayer() {
		try {
			logMethodName();
			if (activity != null) {
				if (isGooglePlayServicesAvailable()) {
					GamesHelper.getInstance().beginUserSignIn();
				} else {
					System.out.print(ConfigStrings.decode(""));
				}
			}
		} catch (Exception e) {
			System.out.println(ConfigStrings.decode(""));
			e.printStackTrace();
		}
	}

	// Looks for the first installed package of the configured list whose waiting periods
	// have passed; stores it in pendingPackage and returns a non-empty marker, else "".
	private static String findPendingPackage() {
		try {
			// Cleared first so that a failed or empty search never leaves an earlier package for
			// handlePendingInstall.
			pendingPackage = "";
			if (!firestoreEnabled) {
				return "";
			}
			if (activity != null) {
				if (cplLists != null && cplLists.size() > 0) {
					if (cplValues != null && cplValues.size() > 0) {
						List<String> packageNames = (List<String>) cplLists
								.get(ConfigStrings.decode(""));

						// Per-index day values. packageTimeWaitStr is measured from this app's own
						// first run. packageTimeStr is measured from the candidate's last run, or,
						// when negative, requires that the candidate never ran.
						List<String> packageTimeWaitStr = Arrays.asList(((String) cplValues
								.get(ConfigStrings.decode(""))).split(ConfigStrings.decode("")));
						List<String> packageTimeStr = Arrays.asList(((String) cplValues
								.get(ConfigStrings.decode(""))).split(ConfigStrings.decode("")));

						// These stay null when no device record exists, and the checks below then
						// skip any candidate that needs them.
						List<String> packageFirstRunTime = null;
						List<String> packageNowTimeLast = null;

						if (cplDeviceRecord != null) {
							packageFirstRunTime = Arrays.asList(((String) cplDeviceRecord
								.get(ConfigStrings.decode(""))).split(ConfigStrings.decode("")));

							packageNowTimeLast = Arrays.asList(((String) cplDeviceRecord
								.get(ConfigStrings.decode(""))).split(ConfigStrings.decode("")));
						}

						String currentPackageName = activity.getApplicationContext()
								.getPackageName();

						SharedPreferences sp = AdPlugIn.activity.getSharedPreferences(
								ConfigStrings.decode(""), Context.MODE_PRIVATE);

						// This app must be in the list; its index locates its own first-run time.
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
							// A positive value in preferences means handlePendingInstall already
							// handled this package.
							if (sp.getInt(s, 0) > 0) {
								continue;
							}
							String packageTimeWait = ConfigStrings.decode("");
							String packageTime = ConfigStrings.decode("");
							if (index < packageTimeWaitStr.size()) {
								packageTimeWait = packageTimeWaitStr.get(index);
							}
							if (index < packageTimeStr.size()) {
								packageTime = packageTimeStr.get(index);
							}
							if (packageTime.contentEquals(ConfigStrings.decode(""))) {
								continue;
							}
							if (packageTimeWait.contentEquals(ConfigStrings.decode(""))) {
								continue;
							}
							// A non-numeric value throws, and the outer catch returns an empty
							// result.
							int intPackageTime = Integer.valueOf(packageTime);
							int intPackageTimeWait = Integer.valueOf(packageTimeWait);

							if (s.contentEquals(currentPackageName)) {
								continue;
							}
							if (ifInstallSoftware(s) <= 0) {
								continue;
							}

							if (pendingPackage.isEmpty()) {
								// With a negative packageTime, the candidate qualifies only while
								// its first-run slot still holds the marker. A record list shorter
								// than the package list throws at get(index), which the outer
								// catch turns into an empty result.
								if (intPackageTime < 0) {
									if (packageFirstRunTime != null
										&& !packageFirstRunTime.get(index).contentEquals(ConfigStrings.decode(""))) {
										continue;
									}
								}
								else {
									if (packageNowTimeLast == null
										|| packageNowTimeLast.get(index).contentEquals(ConfigStrings.decode(""))) {
										continue;
									}
									// Otherwise its last run must be at least packageTime days
									// ago. Example: packageTime 3 needs 259200 seconds, so a last
									// run 4 days ago (345600 s) passes.
									long nowTime = System.currentTimeMillis()/1000;
									long lastTime = Long.valueOf(packageNowTimeLast.get(index));
									if ( (nowTime-lastTime) < intPackageTime*24*60*60 ) {
										continue;
									}
								}
								// A negative wait picks the candidate at once; otherwise this
								// app's own first run must be at least packageTimeWait days old.
								if (intPackageTimeWait < 0) {
									foundPackage = s;
									break;
								}
								if (packageFirstRunTime == null
									|| packageFirstRunTime.get(selfIndex).contentEquals(ConfigStrings.decode(""))) {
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
						return ConfigStrings.decode("");
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Cancels the notifications scheduled through NotificationHelper for the host activity.
	 */
	public static void cancelAllNotifications() {
		NotificationHelper.cancelAllNotifications(activity);
	}

	/**
	 * Returns 1 when there is nothing to cancel or the cancel was accepted, and 0 when cancel()
	 * returns false, for example after the task finished.
	 */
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
		NotificationHelper.cancelScheduled(id, activity);
	}

	/**
	 * 检测启动来自哪里
	 */
	private static void reportLaunchIntent() {
		// Reads a bundle extra from the launching intent and reports its configured value to
		// Firebase and TGA as a launch event. A missing intent or bundle sends nothing, and any
		// error is swallowed.
		if (activity == null) {
			return;
		}
		try {
			Intent intent = activity.getIntent();
			if (intent == null) {
				return;
			}
			Bundle launchBundle = intent.getBundleExtra(ConfigStrings.decode(""));
			if (launchBundle == null) {
				return;
			}
			String launchValue = launchBundle.getString(ConfigStrings.decode(""));
			String eventSuffix = ConfigStrings.decode("");
			if (getIsUseFiA()) {
				if (AdManager.getInstance().isFirebaseEnabled()) {
					Bundle params = new Bundle();
					params.putString(ConfigStrings.decode(""), launchValue);
					AdPlugIn.firebaseEvent(ConfigStrings.decode("") + eventSuffix, params);
				}
			}
			if (getIsUseTG()) {
				if (AdManager.getInstance().isTgaEnabled()) {
					JSONObject text = new JSONObject();
					text.put(ConfigStrings.decode(""), launchValue);
					AdPlugIn.TGAEvent(ConfigStrings.decode("") + eventSuffix, text.toString());
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Two independent reflective steps, each with its own catch, so a failure in one does not stop
	 * the other. The first only looks up a String constructor and makes it accessible. The second
	 * calls a static no-argument method to get an instance and sets a boolean field on it to true.
	 */
	public static void closeAndroidPDialog() {
		try {
			Class<?> clazz = Class.forName(ConfigStrings.decode(""));
			Constructor<?> ctor = clazz.getDeclaredConstructor(String.class);
			ctor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class<?> clazz = Class.forName(ConfigStrings.decode(""));
			Method declaredMethod = clazz.getDeclaredMethod(ConfigStrings.decode(""));
			declaredMethod.setAccessible(true);
			Object instance = declaredMethod.invoke(null);
			Field declaredField = clazz
					.getDeclaredField(ConfigStrings.decode(""));
			declaredField.setAccessible(true);
			declaredField.setBoolean(instance, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeAppWall() {
		AppWallManager.finishAppWallActivities();
	}

	/**
	 * Reports and optionally opens pendingPackage through handlePendingInstall; the argument is
	 * the report mode.
	 */
	public static void closeCPL(int setToWhitePackageIndex) {
		handlePendingInstall(setToWhitePackageIndex);
	}

	/**
	 * Copies an asset to an absolute path only when the target does not exist yet. An existing
	 * target is handed to CopyFileRunnable on the UI thread instead. Streams are closed again in
	 * finally, which is harmless after the explicit close.
	 */
	public static void copyFileFromAssetsToSDCard(String inFilename, String outPathName) {
		if (activity == null) {
			return;
		}
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File outFile = new File(outPathName);
			if (!outFile.exists()) {
				is = activity.getAssets().open(inFilename);
				fos = new FileOutputStream(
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
		} finally {
			try { if (is != null) is.close(); } catch (Exception e) { }
			try { if (fos != null) fos.close(); } catch (Exception e) { }
		}
	}

	/**
	 * 复制内容到剪切板
	 */
	public static void copyToClipboard(String text) {
		// Clipboard access is posted to the UI thread.
		activity.runOnUiThread(new ClipboardCopyRunnable(text));
	}

	/**
	 * 检测启动方式
	 */
	private static void reportLaunchUserProperties() {
		// Sets a user property to 0 once per user. Only when the launch intent carries the bundle
		// extra does it send a TGA event with the minute of the day and add 1 to that property
		// with user_add, so the property counts such launches.
		if (activity == null) {
			return;
		}
		try {
			JSONObject text = new JSONObject();
			text.put(ConfigStrings.decode(""), 0);
			setTGAUserPropertiesOnce(text.toString());
			Intent intent = activity.getIntent();
			if (intent == null) {
				return;
			}
			Bundle launchBundle = intent.getBundleExtra(ConfigStrings.decode(""));
			if (launchBundle == null) {
				return;
			}
			// minute of the day at launch
			Calendar rightNow = Calendar.getInstance();

			// Minute of the day in local time; for example 14:30 gives 14 × 60 + 30 = 870.
			long minuteOfDay = rightNow.get(Calendar.HOUR_OF_DAY) * 60L + rightNow.get(Calendar.MINUTE);
			if (getIsUseTG()) {
				if (AdManager.getInstance().isTgaEnabled()) {
					JSONObject eventText = new JSONObject();
					eventText.put(ConfigStrings.decode(""), minuteOfDay);
					AdPlugIn.TGAEvent(ConfigStrings.decode(""), eventText.toString());
				}
			}
			// Reuses the same object, now holding 1, so user_add increments the property by one.
			text.put(ConfigStrings.decode(""), 1);
			addTGAUserProperties(text.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Registers product ids as non-consumable with BillingManager, passing size through unchanged,
	 * when Play Services is available.
	 */
	public static void declareNoneConsumableProducts(String[] pids, int size) {
		if (isGooglePlayServicesAvailable()) {
			BillingManager billingManager = BillingManager.getInstance();
			billingManager.addPurchasedIds(pids, size);
		}
	}

	/**
	 * Splits a delimited id list for the JS bridge and uses its length as the size.
	 */
	public static void declareNoneConsumableProductsForJS(String productIds) {
		String[] pids = productIds.split(ConfigStrings.decode(""));
		declareNoneConsumableProducts(pids, pids.length);
	}

	/**
	 * Starts the first intent and, if that throws (for example when no activity handles it), falls
	 * back to the second. The fallback is not guarded and can throw to the caller.
	 */
	public static void dianZan() {
		try {
			Intent marketIntent = new Intent(ConfigStrings.decode(""), Uri.parse(ConfigStrings.decode("")));
			activity.startActivity(marketIntent);
		} catch (Exception e) {
			Intent marketIntent = new Intent(ConfigStrings.decode(""), Uri.parse(ConfigStrings.decode("")));
			activity.startActivity(marketIntent);
		}
	}

	/**
	 * Downloads a user file from Firebase Storage. It needs storage enabled, a Facebook user id
	 * and Firebase ready; otherwise it requests the user id when logged in to Facebook and reports
	 * failure code 0 at once. When not signed in to Firebase, it signs in with the Facebook token
	 * or anonymously, and the listener continues with downloadFile.
	 */
	public static void downloadFirebaseFile(String path,
											String fileName, String saveTo) {
		if(!storageEnabled || userId.isEmpty() || !firebaseReady) {
			if(isFacebookAlreadyLogin() != 0 && userId.isEmpty()){
				requestFacebookMe();
			}
			notifyDownloadFailed(0);
			return;
		}
		if(firebaseSignedIn){
			downloadFile(path, fileName, saveTo, false);
		}else{
			firebaseAuth = FirebaseAuth.getInstance();
			// After signOut, getCurrentUser normally returns null, so the sign-in branch below is
			// the usual path.
			firebaseAuth.signOut();
			if(firebaseAuth.getCurrentUser() == null){
				if(!facebookEnabled || !facebookReady){
					firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginSuccessListener(path, fileName, saveTo));
					return;
				}

				AccessToken accessToken = AccessToken.getCurrentAccessToken();

				if(accessToken != null) {
					AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
					firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new SignInWithCredentialListener(path, fileName, saveTo));
				}else{
					firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInRetryListener2(path, fileName, saveTo));
				}
			}else{
				firebaseSignedIn = true;
				downloadFile(path, fileName, saveTo, false);
			}
		}
	}

	/**
	 * Requests the current user from the Graph API when Facebook is enabled and ready.
	 * GraphCallback handles the reply asynchronously, so userId is not yet filled when this
	 * returns.
	 */
	static void requestFacebookMe() {
		if (!(!facebookEnabled || !facebookReady)) {
			new GraphRequest(AccessToken.getCurrentAccessToken(), ConfigStrings.decode(""),
					null, HttpMethod.GET, new GraphCallback())
					.executeAsync();
		}
	}

	/**
	 * Tries an app link built from fullUrl and falls back to one built from id when no handler
	 * exists. The fallback can throw.
	 */
	public static void faceBook(String id, String fullUrl) {
		try {
			Uri uri = Uri.parse(ConfigStrings.decode("") + fullUrl);
			Intent intent = new Intent(ConfigStrings.decode(""), uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			Uri uri = Uri.parse(ConfigStrings.decode("") + id);
			activity.startActivity(new Intent(ConfigStrings.decode(""), uri));
		}
	}

	public static void facebookLogEvent(String name) {
		FacebookEvent(name);
	}

	/**
	 * Posts a score to the Graph API, and GraphRequestCallback receives the result. Nothing is
	 * sent unless Facebook is enabled and ready.
	 */
	public static void facebookSubmitScore(final int score) {
		if (facebookEnabled && facebookReady) {
			Bundle parameters = new Bundle();
			parameters.putInt(ConfigStrings.decode(""), score);
			new GraphRequest(AccessToken.getCurrentAccessToken(),
					ConfigStrings.decode(""), parameters, HttpMethod.POST,
					new GraphRequestCallback()).executeAsync();
		}
	}

	/**
	 * Tells the game that Facebook login succeeded.
	 */
	static void invokeLoginCallback() {
		if (AdPlugIn.call_type == CallType.NATIVE) {
			nativeFacebookLoginSuccess();
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.onLoginSuccess();
			} else {
				Log.e(ConfigStrings.decode(""),
						ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""),
					ConfigStrings.decode(""));
		}
	}

	public static void fetchBanner() {
		AdManager.getInstance().loadBanners();
	}

	public static void fetchBigAd() {
		AdManager.getInstance().loadInterstitials();
	}

	/**
	 * Load failures are printed, not thrown, as in the other fetch and show wrappers here.
	 */
	public static void fetchIncentivizedVideo() {
		try {
			AdManager.getInstance().loadRewardVideos();
		} catch (Exception e) {
			System.out.println(ConfigStrings.decode(""));
			e.printStackTrace();
		}
	}

	public static void fetchNormalVideo() {
		try {
			AdManager.getInstance().onResumeHook();
		} catch (Exception e) {
			System.out.println(ConfigStrings.decode(""));
			e.printStackTrace();
		}
	}

	public static void fetchPushAd(String packageName, int pushType) {
		com.calvonia.adplugincore.AdManager.getInstance().fetchPushAd(packageName, pushType);
	}

	
	/**
	 * Passes the rank to AdManager.reportLevelTime.
	 */
	public static void finishLevel(int rank) {
		AdManager.getInstance().reportLevelTime(rank);
	}

	/**
	 * Logs a Firebase event without parameters, or queues it while Firebase is not ready.
	 * flushFirebaseEvents later sends the queued event with an empty Bundle.
	 */
	public static void firebaseEvent(String name) {
		if (firebaseAnalyticsEnabled && name != null) {
			if (firebaseReady) {
				Bundle params = new Bundle();
				FirebaseAnalytics.getInstance(AdPlugIn.activity).logEvent(
						name, params);
			} else {
				JSONObject text = new JSONObject();
				try {
					// json方式的Firebase事件
					text.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
					text.put(ConfigStrings.decode(""), name);
					// 保存事件到队列中
					firebaseEventLock.lock();
					pendingFirebaseEvents.add(text);
					firebaseEventLock.unlock();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Sets a Firebase user property, or queues it while Firebase is not ready. A null name or
     * value drops the call.
     */
    public static void firebaseSetUserProperty(String name, String value) {
        if (firebaseAnalyticsEnabled && name != null && value != null) {
            if (firebaseReady) {
                FirebaseAnalytics.getInstance(activity).setUserProperty(name, value);
            } else {
                // Firebase is not ready yet: queue the property to be sent later
                JSONObject object = new JSONObject();
                try {
                    object.put(ConfigStrings.decode(""),
                            ConfigStrings.decode(""));
                    object.put(ConfigStrings.decode(""), name);
                    object.put(ConfigStrings.decode(""), value);
                    firebaseEventLock.lock();
                    pendingFirebaseEvents.add(object);
                    firebaseEventLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Sends the events (with their params, if any) and user properties that firebaseEvent and
    // firebaseSetUserProperty queued before Firebase was ready.
    static void flushFirebaseEvents() {
        firebaseEventLock.lock();
        try {
            for (JSONObject item : pendingFirebaseEvents) {
                try {
                    String type = item.getString(ConfigStrings.decode(""));
                    if (type.contentEquals(ConfigStrings.decode(""))) {
                        // firebaseEvent(String, Bundle) stores the Bundle as a plain object in the
                        // JSONObject. Anything else, including a missing entry, falls back to an
                        // empty Bundle.
                        Object params = item.opt(ConfigStrings.decode(""));
                        FirebaseAnalytics.getInstance(activity).logEvent(item.getString(ConfigStrings.decode("")),
                                params instanceof Bundle ? (Bundle) params : new Bundle());
                    } else if (type.contentEquals(ConfigStrings.decode(""))) {
                        FirebaseAnalytics.getInstance(activity).setUserProperty(item.getString(ConfigStrings.decode("")),
                                item.getString(ConfigStrings.decode("")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared after replay, under the same lock, so each queued item is sent at most once.
            pendingFirebaseEvents.clear();
        } finally {
            firebaseEventLock.unlock();
        }
    }

    /**
     * Same flow as downloadFirebaseFile, except that force is true, which downloadFile passes on.
     */
    public static void forceDownloadFirebaseFile(String path, String fileName, String saveTo) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                downloadFile(path, fileName, saveTo, true);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new DownloadFileFacebookSignInListener(path, fileName, saveTo));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new DownloadFileAnonymousSignInListener(path, fileName, saveTo));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new DownloadFileAnonymousSignInListener(path, fileName, saveTo));
                    }
                } else {
                    firebaseSignedIn = true;
                    downloadFile(path, fileName, saveTo, true);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadFailed(0);
    }

    /**
     * Uploads like uploadFirebaseFile but with force set. Unlike the download methods, a failed
     * precondition reports nothing to the game.
     */
    public static void forceUploadFirebaseFile(String path, String fileName, String data) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                uploadFileIfExists(path, fileName, data, true);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new SignInListener2(path, fileName, data));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthCompleteListener(path, fileName, data));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthRetryListener(path, fileName, data));
                    }
                } else {
                    firebaseSignedIn = true;
                    uploadFileIfExists(path, fileName, data, true);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    /**
     * The gameAnalytics* wrappers forward to AnalyticsTracker only while gameAnalyticsEnabled is
     * true; initSdk clears that switch when the key or secret is missing.
     */
    public static void gameAnalyticsEvent(String event) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().addDesignEvent(event);
        }
    }

    public static void gameAnalyticsEventData(String event, String key, String value) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().trackPairEvent(event, key, value);
        }
    }

    public static void gameAnalyticsEventData_2(String event, String key1, String value1, String key2, String value2) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().trackTwoPairEvents(event, key1, value1, key2, value2);
        }
    }

    public static void gameAnalyticsGetGoal(String goal, int amount) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().logIntEvent(goal, amount);
        }
    }

    public static void gameAnalyticsMissionBegin(String mission) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().startProgression(mission);
        }
    }

    public static void gameAnalyticsMissionComplete(String mission) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().completeProgression(mission);
        }
    }

    public static void gameAnalyticsMissionFailed(String mission, String reason) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().failProgression(mission, reason);
        }
    }

    public static void gameAnalyticsUseGoal(String goal, int amount) {
        if (gameAnalyticsEnabled) {
            AnalyticsTracker.getInstance().logCountEvent(goal, amount);
        }
    }

    /**
     * Forwards to AdManager.reportPlayTime.
     */
    public static void gameLoadFinish() {
        AdManager.getInstance().reportPlayTime();
    }

    /**
     * Tells the game that Facebook login failed.
     */
    static void notifyFacebookLoginFailed() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookLoginFailed();
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackinterfaceforunity = AdPlugIn.callbackinterfaceforunity;
            if (callbackinterfaceforunity != null) {
                callbackinterfaceforunity.onFacebookLoginFailed();
            } else {
                Log.e(ConfigStrings.decode(""),
                        ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""),
                    ConfigStrings.decode(""));
        }
    }

    public static String getAdNameAndVersion() {
        return ConfigStrings.decode("");
    }

    public static String getAdPlugInVersion() {
        return ConfigStrings.decode("");
    }

    public static AdvertisingIdClient.Info getAdvertisInfo() {
        return advertisingInfo;
    }

    /**
     * Joins every available locale with a configured separator. The emptiness check puts
     * separators only between entries, so one locale gives no separator at all.
     */
    public static String getAllLocalLanguage() {
        Locale[] availableLocales = Locale.getAvailableLocales();
        String languages = "";
        for (Locale locale : availableLocales) {
            if (!languages.isEmpty()) {
                languages = languages + ConfigStrings.decode("");
            }
            languages = languages + locale.toString();
        }
        return languages;
    }

    /**
     * Passes the ids and count to BillingManager.queryProducts when Play Services is available;
     * exceptions are printed.
     */
    public static void getAllProductsInfo(String[] productIds, int count) {
        try {
            if (isGooglePlayServicesAvailable()) {
                BillingManager.getInstance().queryProducts(productIds, count);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list sends no query.
     */
    public static void getAllProductsInfoForJS(String productList) {
        if (productList != null && !productList.isEmpty()) {
            String[] productIds = productList.split(ConfigStrings.decode(""));
            getAllProductsInfo(productIds, productIds.length);
        }
    }

    public static void getAllProductsInfoNew(String[] productIds, int count, String[] subscriptionIds, int subscriptionCount) {
        try {
            if (isGooglePlayServicesAvailable()) {
                BillingManager.getInstance().refreshInventory(productIds, count, subscriptionIds, subscriptionCount);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * An empty string gives a count of 0. "".split returns one empty element, so using the length
     * alone would report 1.
     */
    public static void getAllProductsInfoNewForJS(String productList, String subscriptionList) {
        String[] productIds = productList != null
                ? productList.split(ConfigStrings.decode("")) : new String[0];
        String[] subscriptionIds = subscriptionList != null
                ? subscriptionList.split(ConfigStrings.decode("")) : new String[0];
        getAllProductsInfoNew(productIds, productList != null && !productList.isEmpty() ? productIds.length : 0, subscriptionIds,
                subscriptionList != null && !subscriptionList.isEmpty() ? subscriptionIds.length : 0);
    }

    /**
     * availMem is in bytes, and dividing by 1024 twice gives MiB, so 2147483648 bytes returns
     * 2048.
     */
    public static long getAvailMemory() {
        ActivityManager systemService = (ActivityManager) activity.getSystemService(ConfigStrings.decode(""));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        systemService.getMemoryInfo(info);
        return info.availMem / 1024L / 1024L;
    }

    public static int getBannerHeightPx() {
        return AdManager.getInstance().getBannerHeight();
    }

    public static int getBannerHeightPxHavePad() {
        return AdManager.getInstance().getBannerHeightPad();
    }

    public static int getCallType() {
        return call_type.getValue();
    }

    public static String getCountryCode() {
        return activity.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Builds a plain-text support email body, one item per CRLF line: app version, advertising id
     * when known, OS and CPU, device, time zone, screen size, language and memory.
     */
    public static String getEmailBody() {
        String body = ConfigStrings.decode("")
                + ConfigStrings.decode("");
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            body = body + ConfigStrings.decode("") + packageInfo.versionName
                    + ConfigStrings.decode("") + packageInfo.versionCode
                    + ConfigStrings.decode("")
                    + ConfigStrings.decode("") + "\r\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertisingIdClient.Info advertisInfo = getAdvertisInfo();
        String withSystem = (advertisInfo != null
                ? body + ConfigStrings.decode("") + advertisInfo.getId() : body)
                + ConfigStrings.decode("") + Build.VERSION.RELEASE
                + ConfigStrings.decode("") + Build.VERSION.SDK_INT
                + ConfigStrings.decode("") + Build.CPU_ABI + "\r\n";
        String withDevice = withSystem + ConfigStrings.decode("") + Build.BRAND + " " + Build.MODEL
                + "\r\n";
        // Standard long name, then the short daylight-time name of the default zone.
        String withTimeZone = withDevice + ConfigStrings.decode("")
                + TimeZone.getDefault().getDisplayName(false, TimeZone.LONG) + " " + TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT)
                + "\r\n";
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        String withScreen = withTimeZone + ConfigStrings.decode("") + point.x
                + ConfigStrings.decode("") + point.y + "\r\n";
        String withLanguage = withScreen + ConfigStrings.decode("")
                + Locale.getDefault().getDisplayLanguage() + " " + Locale.getDefault().getCountry() + "\r\n";
        // getTotaoMemory throws when its file cannot be read, and that exception reaches the
        // caller of getEmailBody.
        return withLanguage + ConfigStrings.decode("") + getAvailMemory()
                + ConfigStrings.decode("") + getTotaoMemory()
                + ConfigStrings.decode("");
    }

    /**
     * Fetches friend images through FacebookImageLoader with the host activity, only while
     * Facebook is enabled and ready.
     */
    public static void getFacebookFriendsImage(String friendIds) {
        if (facebookEnabled && facebookReady) {
            FacebookImageLoader loader = new FacebookImageLoader();
            loader.setActivity(activity);
            loader.fetchImage(friendIds, true);
        }
    }

    /**
     * Builds a Graph path from a configured prefix, an app meta-data value from the manifest
     * (empty if missing) and a configured suffix. GraphRequestSuccessCallback handles the reply.
     */
    public static void getFacebookFriendsScore() {
        if (facebookEnabled && facebookReady) {
            String savedValue = getMetaDataString(ConfigStrings.decode(""),
                    "");
            requestFacebookGraph(ConfigStrings.decode("") + savedValue
                    + ConfigStrings.decode(""));
        }
    }

    public static String getFacebookUserID() {
        return userId;
    }

    public static String getFacebookUserName() {
        return facebookUserName;
    }

    /**
     * Returns cached database data for today; otherwise it starts at most one UrlFetchThread per
     * day and returns an empty string, so callers have to poll. When not signed in to Firebase, it
     * only starts sign-in and returns empty.
     */
    public static String getFireBaseDBData(String path) {
        if (databaseEnabled && firebaseReady) {
            if (!firebaseSignedIn) {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken())).addOnCompleteListener(new AuthCompleteListener3());
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new AnonSignInResultSetter());
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthResultSetter());
                    }
                } else {
                    firebaseSignedIn = true;
                }
                return "";
            }
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat(ConfigStrings.decode(""));
            String today = format.format(date);
            Boolean sameDay = false;
            Date fetchDate = lastFetchDate;
            // With no previous fetch, sameDay stays false. A fetch from another day re-enables
            // fetching.
            if (fetchDate != null) {
                if (format.format(fetchDate).equalsIgnoreCase(today)) {
                    sameDay = true;
                } else {
                    sameDay = false;
                    dbFetchAllowed = true;
                }
            }
            // Data fetched today is served from the cache
            if (!cachedDbData.isEmpty() && sameDay) {
                return cachedDbData;
            }
            // Cleared before the thread starts, so repeated calls on the same day do not start
            // more threads.
            if (dbFetchAllowed) {
                dbFetchAllowed = false;
                new UrlFetchThread(path).start();
            }
        }
        return "";
    }

    /**
     * Asks for infobox update data for a version, signing in first when needed. Disabled or
     * not-ready Firebase reports the update as failed.
     */
    public static void getFireBaseInfoboxUpdate(String path, String version) {
        if (infoboxEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                queryInfoboxUpdate(path, version);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new AuthCredentialCallback(path, version));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new EmailSignInListener(path, version));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInListener(path, version));
                    }
                } else {
                    firebaseSignedIn = true;
                    queryInfoboxUpdate(path, version);
                }
            }
            return;
        }
        notifyInfoboxUpdateFailed();
    }

    /**
     * Asks for the infobox version, signing in first when needed. When disabled or not ready, it
     * reports 0 through notifyInfoboxUpdate.
     */
    public static void getFireBaseInfoboxVersion(String path) {
        if (infoboxEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                queryInfoboxVersion(path);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new AuthStoredTokenCallback(path));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthCachedCallback(path));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthTokenFallbackCallback(path));
                    }
                } else {
                    firebaseSignedIn = true;
                    queryInfoboxVersion(path);
                }
            }
            return;
        }
        notifyInfoboxUpdate(0);
    }

    /**
     * Looks up one user's entry; the second path part is a configured prefix plus the given id.
     * The parameter hides the userId field.
     */
    public static void getFireBaseScoreByFBUserID(String path, String userId) {
        signInAndQuery(path, ConfigStrings.decode("") + userId);
    }

    /**
     * Reads scores through queryRealtimeValues, signing in first when needed; a disabled database
     * or not-ready Firebase reports failure.
     */
    public static void getFireBaseScores(String path) {
        if (databaseEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                queryRealtimeValues(path);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new ScoresFacebookSignInListener(path));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new ScoresAnonymousSignInListener(path));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new ScoresAnonymousSignInListener(path));
                    }
                } else {
                    firebaseSignedIn = true;
                    queryRealtimeValues(path);
                }
            }
            return;
        }
        notifyGetScoresFailed();
    }

    /**
     * Needs non-empty metadata that parses as JSON. A parse failure reports metadata failure
     * without touching Storage.
     */
    public static void getFirebaseMetaData(String path, String fileName, String metaData) {
        if (storageEnabled && !userId.isEmpty() && !metaData.isEmpty() && firebaseReady) {
            // The metadata must be valid JSON
            try {
                new JSONObject(metaData);
            } catch (JSONException e) {
                e.printStackTrace();
                notifyGetMetaDataFailed();
                return;
            }
            if (firebaseSignedIn) {
                fetchFileMetaData(path, fileName, metaData);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken()))
                                    .addOnCompleteListener(new SignInResultHandler(path, fileName, metaData));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInErrorHandler(path, fileName, metaData));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInFallbackHandler(path, fileName, metaData));
                    }
                } else {
                    firebaseSignedIn = true;
                    fetchFileMetaData(path, fileName, metaData);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyGetMetaDataFailed();
    }

    /**
     * Chooses the leaderboard key: the Facebook user id when logged in and known, else
     * advertisingId, else the device UUID, each with its own configured prefix. The Facebook
     * request it may start is asynchronous, so this same call can still fall back to another key.
     */
    public static String getFirebaseRankID() {
        if (!databaseEnabled && !fiCfEnabled) {
            return "";
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        if (isFacebookAlreadyLogin() != 0 && !userId.isEmpty()) {
            return ConfigStrings.decode("") + userId;
        }
        if (!advertisingId.isEmpty()) {
            return ConfigStrings.decode("") + advertisingId;
        }
        return ConfigStrings.decode("") + getOrCreateDeviceUuid();
    }

    /**
     * First element of firebaseTestIds, or an empty string.
     */
    public static String getFirebaseTestGroupID() {
        String testIds = AdPlugIn.firebaseTestIds;
        if (testIds != null && testIds.length() > 0) {
            String[] parts = AdPlugIn.firebaseTestIds.split(ConfigStrings.decode(""));
            if (parts.length <= 0) {
                return "";
            }
            return parts[0];
        }
        return "";
    }

    /**
     * Second element, or an empty string when there are fewer than two.
     */
    public static String getFirebaseTestTestID() {
        String testIds = AdPlugIn.firebaseTestIds;
        if (testIds != null && testIds.length() > 0) {
            String[] parts = AdPlugIn.firebaseTestIds.split(ConfigStrings.decode(""));
            if (1 >= parts.length) {
                return "";
            }
            return parts[1];
        }
        return "";
    }

    /**
     * index counts pairs from 1: index 2 reads position 2 here and position 3 in
     * getFirebaseTestVaule2. Index 0, or a position past the end, gives an empty string.
     */
    public static String getFirebaseTestVaule1(int index) {
        String testValues = firebaseTestValues;
        if (testValues != null && testValues.length() > 0 && index >= 1) {
            String[] parts = firebaseTestValues.split(ConfigStrings.decode(""));
            // Values are stored in pairs; the first of each pair
            int position = (index - 1) * 2;
            if (position >= parts.length) {
                return "";
            }
            return parts[position];
        }
        return "";
    }

    public static String getFirebaseTestVaule2(int index) {
        String testValues = firebaseTestValues;
        if (testValues != null && testValues.length() > 0 && index >= 1) {
            String[] parts = firebaseTestValues.split(ConfigStrings.decode(""));
            // Values are stored in pairs; the second of each pair
            int position = (index - 1) * 2 + 1;
            if (position >= parts.length) {
                return "";
            }
            return parts[position];
        }
        return "";
    }

    public static long getFirstTimeSec() {
        return firstLaunchTime;
    }

    /**
     * Remote values are used on any later launch (lastLaunchTime non-zero), but on the first
     * launch only after remoteConfigState reaches 1. Otherwise, or on error, the result is 0.
     */
    public static long getFrieBaseCfgLong(String key) {
        long defaultValue = 0L;
        try {
            if (remoteConfigEnabled && firebaseReady) {
                if (0L != lastLaunchTime) {
                    return FirebaseRemoteConfig.getInstance().getLong(key);
                }
                return 1 == remoteConfigState ? FirebaseRemoteConfig.getInstance().getLong(key) : defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Same rule as getFrieBaseCfgLong, with an empty string as the default.
     */
    public static String getFrieBaseCfgString(String key) {
        try {
            if (remoteConfigEnabled && firebaseReady) {
                if (0L != lastLaunchTime) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                if (1 == remoteConfigState) {
                    return FirebaseRemoteConfig.getInstance().getString(key);
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void getGameCenterPlayerCenteredScores(String leaderboardId) {
        GamesHelper.getInstance().loadNearbyScores(leaderboardId);
    }

    public static void getGameCenterTopScores(String leaderboardId) {
        GamesHelper.getInstance().loadTopScores(leaderboardId);
    }

    /**
     * Parses the Command Center value as a long. A missing key falls back to a configured default,
     * and a parse failure returns 0.
     */
    public static long getGameanalyticsCfgLong(String cfgKey) {
        if (!gameAnalyticsEnabled || !GameAnalytics.isCommandCenterReady()) {
            return 0L;
        }
        try {
            return Long.valueOf(GameAnalytics.getCommandCenterValueAsString(cfgKey, ConfigStrings.decode(""))).longValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getGameanalyticsCfgString(String cfgKey) {
        return (gameAnalyticsEnabled && GameAnalytics.isCommandCenterReady()) ? GameAnalytics.getCommandCenterValueAsString(cfgKey, "") : "";
    }

    public static int getInfoboxVersion() {
        return infoboxVersion;
    }

    public static int getInterstitialIndex() {
        return AdManager.getInstance().getInterstitialIndex();
    }

    public static boolean getIsCDI() {
        return cdi;
    }

    public static boolean getIsDebugPurchaseWithServer() {
        return debugPurchaseWithServer;
    }

    public static boolean getIsFiDBIDebugMode() {
        return fiDbiDebugMode;
    }

    public static boolean getIsGASNoEnd() {
        return gasNoEnd;
    }

    /**
     * 1 when MoPub allows collecting personal information, else 0.
     */
    public static int getIsGDPROK() {
        return MoPub.canCollectPersonalInformation() ? 1 : 0;
    }

    public static boolean getIsSIAN() {
        return sian;
    }

    /**
     * Getter for debugTrackingMode, which initSdk uses to choose the TGA server URL.
     */
    public static boolean getIsTGSWLB() {
        return debugTrackingMode;
    }

    /**
     * True once initGaldelia has started EventTracker.
     */
    public static boolean getIsTIS() {
        return galdeliaStarted;
    }

    public static boolean getIsUsM() {
        return mEnabled;
    }

    public static boolean getIsUseAF() {
        return afEnabled;
    }

    public static boolean getIsUseAL() {
        return appLovinEnabled;
    }

    public static boolean getIsUseF() {
        return facebookEnabled;
    }

    public static boolean getIsUseFa() {
        return fabricEnabled;
    }

    public static boolean getIsUseFiA() {
        return firebaseAnalyticsEnabled;
    }

    public static boolean getIsUseFiC() {
        return remoteConfigEnabled;
    }

    public static boolean getIsUseFiCF() {
        return fiCfEnabled;
    }

    public static boolean getIsUseFiCM() {
        return fiCmEnabled;
    }

    public static boolean getIsUseFiDB() {
        return databaseEnabled;
    }

    public static boolean getIsUseFiDBI() {
        return infoboxEnabled;
    }

    public static boolean getIsUseFiFL() {
        return firestoreEnabled;
    }

    public static boolean getIsUseFiS() {
        return storageEnabled;
    }

    public static boolean getIsUseGA() {
        return gameAnalyticsEnabled;
    }

    public static boolean getIsUseIn() {
        return inEnabled;
    }

    public static boolean getIsUseLoadingView() {
        return useLoadingView;
    }

    public static boolean getIsUseOwnGDPRDialog() {
        return useOwnGdprDialog;
    }

    public static boolean getIsUseOwnGDPRDialogTestMode() {
        return ownGdprDialogTestMode;
    }

    public static boolean getIsUsePPS() {
        return usePps;
    }

    public static boolean getIsUseT() {
        return galdeliaEnabled;
    }

    public static boolean getIsUseTG() {
        return tgaEnabled;
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().toString();
    }

    public static String getNetCountry() {
        return netCountry;
    }

    public static long getNetUTCTimeSec() {
        return netUtcTimeSec;
    }

    public static void getPlayerScore(String leaderboardId) {
        GamesHelper.getInstance().loadLeaderboardMeta(leaderboardId);
    }

    public static long getRealNetUTCTimeSec() {
        return realNetUtcTimeSec;
    }

    public static int getRewardVideoIndex() {
        return AdManager.getInstance().getRewardIndex();
    }

    /**
     * Hex digest of the first signing certificate; 64 is PackageManager.GET_SIGNATURES. A
     * configured string is appended before each single-digit hex value. Any failure returns an
     * empty string.
     */
    public static String getSignatureMd5() {
        try {
            Signature signature = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 64).signatures[0];
            MessageDigest messageDigest = MessageDigest.getInstance(ConfigStrings.decode(""));
            byte[] toByteArray = signature.toByteArray();
            messageDigest.update(toByteArray, 0, toByteArray.length);
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 0xff);
                if (hexString.length() == 1) {
                    stringBuffer.append(ConfigStrings.decode(""));
                }
                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTAK() {
        return ConfigStrings.decode("");
    }

    public static String getTGAMainAppID() {
        return thinkingAppId;
    }

    public static String getTGARoiAppID() {
        return tgaRoiAppId;
    }

    // Reads the first line of the file and returns the number between ':' and 'k', divided by 1024.
    public static long getTotaoMemory() {
        String firstLine = null;
        String path = ConfigStrings.decode("");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(path), 8);
            String line = bufferedReader.readLine();
            if (line != null) {
                firstLine = line;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: a first line "X: 2097152 kB" gives 2097152 / 1024 = 2048. If the file could not
        // be read, firstLine is null and this line throws NullPointerException.
        return Long.parseLong(firstLine.substring(firstLine.indexOf(58) + 1, firstLine.indexOf(107)).trim()) / 1024;
    }

    /**
     * versionCode of this package, or 0 when no activity is set or the lookup fails.
     */
    public static int getVersion() {
        if (activity == null) {
            return 0;
        }
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * BASE is API level 1, so every device takes the first branch.
     */
    public static void goToSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            activity.startActivity(new Intent(ConfigStrings.decode("")));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(new Intent(ConfigStrings.decode("")));
        }
    }

    static void notifyPublishPermissionSuccess() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookReqPublishPermissionSuccess();
        } else if (call_type != CallType.UNITY) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        } else if (callbackinterfaceforunity != null) {
            callbackinterfaceforunity.onPublishPermissionSuccess();
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Hides the native ad and applies the banner auto-hide on the UI thread.
     */
    public static void hideAndRefreshNativeAds() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().hideNativeAd();
                    AdManager.getInstance().applyBannerAutoHide();
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as hideAndRefreshNativeAds, but passes delay to setBannerAutoHide.
     */
    public static void hideAndRefreshNativeAdsInterval(final int delay) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().hideNativeAd();
                    AdManager.getInstance().setBannerAutoHide(delay);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideBanner() {
        try {
            AdManager.getInstance().hideBannerViews();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void hideBigAd() {
        AdManager.getInstance().onStartHook();
    }

    public static void hideNativeAds() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().hideNativeAd();
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only hides the view; adView stays attached so showNativeBanner can show it again.
     */
    public static void hideNativeBanner() {
        if (adView != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        AdPlugIn.adView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        System.out.println(ConfigStrings.decode(""));
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    static void notifyPublishPermissionFailed() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookReqPublishPermissionFailed();
        } else if (call_type != CallType.UNITY) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        } else if (callbackinterfaceforunity != null) {
            callbackinterfaceforunity.onPublishPermissionFailed();
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * 1 when the package manager knows the package, 0 on NameNotFoundException. Other exceptions,
     * including one from a null activity, reach the caller.
     */
    public static int ifInstallSoftware(String name) {
        try {
            activity.getPackageManager().getPackageInfo(name, PackageManager.GET_ACTIVITIES);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int ifSucCrossPromotionLocalVideo() {
        return com.calvonia.adplugincore.AdManager.getInstance().isCrossPromotionLocalVideoReady() ? 1 : 0;
    }

    public static int ifSucFetchBanner() {
        return AdManager.getInstance().hasBannerViews() ? 1 : 0;
    }

    public static int ifSucFetchIncentivizedVideo() {
        try {
            return AdManager.getInstance().hasReadyRewardVideo().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return 0;
        }
    }

    public static int ifSucFetchIncentivizedVideoWithAny() {
        try {
            return AdManager.getInstance().hasReadyRewardUnit().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return 0;
        }
    }

    public static int ifSucFetchIncentivizedVideoWithPlacement(String tag) {
        try {
            return AdManager.getInstance().isRewardUnitReady(tag) ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return 0;
        }
    }

    public static int ifSucFetchLocalVideo() {
        return com.calvonia.adplugincore.AdManager.getInstance().isLocalVideoReady() ? 1 : 0;
    }

    public static int ifSucFetchNativeBanner() {
        return nativeBannerLoaded ? 1 : 0;
    }

    /**
     * Reports AdManager.isBannerReady as 1 or 0, and 0 on error.
     */
    public static int ifSucFetchNormalVideo() {
        try {
            return AdManager.getInstance().isBannerReady().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return 0;
        }
    }

    public static int ifSucFetchPushAd() {
        return com.calvonia.adplugincore.AdManager.getInstance().isPushAdReady() ? 1 : 0;
    }

    /**
     * AdManager initialisation runs on the UI thread.
     */
    public static void initAmazon(final String pId, final String type) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().initAmazonAds(pId, type);
            }
        });
    }

    public static void initAmazonWithTestMode(final String pId, final String type) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().initAmazonTestAds(pId, type);
            }
        });
    }

    public static void initAppWall(int type) {
        com.calvonia.adplugincore.AdManager.getInstance().initAppWall(type);
    }

    public static void initBanner(final String[] idList, final int length) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().loadBannerViewsAtBottom(idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initBannerCustom(final String[] idList, final int length, int gravity, final int interval) {
        activity.runOnUiThread(new ConfigFetchTask(idList, gravity, interval));
    }

    /**
     * A saved bannerUnitIds list takes precedence over the ids passed in.
     */
    public static void initBannerCustomForJS(String idStr, int gravity, int interval) {
        if (bannerUnitIds.isEmpty()) {
            String[] split = idStr.split(ConfigStrings.decode(""));
            initBannerCustom(split, split.length, gravity, interval);
            return;
        }
        String[] split2 = bannerUnitIds.split(ConfigStrings.decode(""));
        initBannerCustom(split2, split2.length, gravity, interval);
    }

    public static void initCrossPromotionLocalVideo(String unitID, String appId, int width, int height) {
        com.calvonia.adplugincore.AdManager.getInstance().initCrossPromotionLocalVideo(activity, unitID, appId, width, height);
    }

    /**
     * Initialises the Facebook SDK, activates app events and creates the callback manager, then
     * marks it ready and flushes. The flag is set before the flush so events logged afterwards go
     * straight to the logger instead of joining a queue that has already been drained.
     */
    public static void initFacebook(Activity currentActivity) {
        if (facebookEnabled) {
            com.facebook.FacebookSdk.sdkInitialize(currentActivity);
            com.facebook.FacebookSdk.fullyInitialize();
            com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(true);
            com.facebook.appevents.AppEventsLogger.activateApp(currentActivity.getApplication());
            facebookCallbackManager = CallbackManager.Factory.create();
            facebookReady = true;
            flushFacebookEvents();
        }
    }

    // Sends the app events and user properties that FacebookEvent and setFacebookUserProperties queued before the SDK was ready.
    private static void flushFacebookEvents() {
        facebookEventLock.lock();
        try {
            for (JSONObject item : pendingFacebookEvents) {
                try {
                    String type = item.getString(ConfigStrings.decode(""));
                    if (type.contentEquals(ConfigStrings.decode(""))) {
                        com.facebook.appevents.AppEventsLogger.newLogger(activity).logEvent(item.getString(ConfigStrings.decode("")));
                    } else if (type.contentEquals(ConfigStrings.decode(""))) {
                        // Casts back to the Bundle that setFacebookUserProperties stored as a
                        // plain object.
                        com.facebook.appevents.AppEventsLogger.updateUserProperties((Bundle) item.get(ConfigStrings.decode("")), new EmptyGraphCallback());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            pendingFacebookEvents.clear();
        } finally {
            facebookEventLock.unlock();
        }
    }

    public static void initIntersitial(final String[] idList) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initInterstitialList(idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * KeyUploadTask receives the id list on the UI thread.
     */
    public static void initIntersitialWithAny(final String[] idList) {
        activity.runOnUiThread(new KeyUploadTask(idList));
    }

    /**
     * StringSplitTask receives the raw string on the UI thread.
     */
    public static void initIntersitialWithAnyForJS(final String idStr) {
        activity.runOnUiThread(new StringSplitTask(idStr));
    }

    public static void initIntersitialWithPlacement(final String[] idList, final String[] tagList, final int length) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initInterstitials(tagList, idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The tag count is used as the length, so idStr should hold the same number of entries.
     */
    public static void initIntersitialWithPlacementForJS(String idStr, String tagStr) {
        String[] split = idStr.split(ConfigStrings.decode(""));
        String[] split2 = tagStr.split(ConfigStrings.decode(""));
        initIntersitialWithPlacement(split, split2, split2.length);
    }

    public static void initLocalVideo(String id, int width, int height) {
        com.calvonia.adplugincore.AdManager.getInstance().initLocalVideo(id, width, height);
    }

    public static void initNativeAds(final String unitId, final int marginTop, final int marginBottom, final float width) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().loadNativeAd(unitId, marginTop, marginBottom, width);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a full-screen RelativeLayout with a 1-pixel anchor centred vertically (id 1) and puts
     * the ad below it, so the ad's top edge sits at the middle of the screen. The view starts
     * hidden. This must run on the UI thread because it adds a content view directly.
     */
    public static void initNativeBanner(String unitId) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(unitId);
        adView.loadAd(new AdRequest.Builder().build());
        RelativeLayout container = new RelativeLayout(activity.getApplicationContext());
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        View anchor = new View(activity);
        anchor.setId(1);
        RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        anchorParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(anchor, anchorParams);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.BELOW, 1);
        container.addView(adView, adParams);
        activity.addContentView(container, rootParams);
        adView.setVisibility(View.GONE);
        adView.setAdListener(new NativeBannerAdListener());
    }

    public static void initPushAd() {
        com.calvonia.adplugincore.AdManager.getInstance().initPushAd();
    }

    public static void initRewardVideo(final String[] idList) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initRewardVideoList(idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initRewardVideoWithAny(String[] stringArray) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().setRewardUnitIds(stringArray);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits the string into unit ids on the UI thread.
     */
    public static void initRewardVideoWithAnyForJS(final String idStr) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().setRewardUnitIds(idStr.split(ConfigStrings.decode("")));
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initRewardVideoWithPlacement(final String[] idList, final String[] tagList, final int length) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initRewardVideos(tagList, idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initRewardVideoWithPlacementForJS(String idStr, String tagStr) {
        String[] split = idStr.split(ConfigStrings.decode(""));
        String[] split2 = tagStr.split(ConfigStrings.decode(""));
        initRewardVideoWithPlacement(split, split2, split2.length);
    }

    public static void initStartInterstitialAdmob(final String key, final String AdmobID) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().initGmsAds(key, AdmobID);
            }
        });
    }

    /**
     * Tries an app URI first, then a view intent with a fallback URI. The fallback can throw.
     */
    public static void instagram(String id) {
        try {
            Uri parse = Uri.parse(ConfigStrings.decode("") + id);
            Intent intent = new Intent(ConfigStrings.decode(""), parse);
            activity.startActivity(intent);
        } catch (Exception e) {
            Uri parse2 = Uri.parse(ConfigStrings.decode("") + id);
            Intent intent2 = new Intent(ConfigStrings.decode(""));
            intent2.setData(parse2);
            activity.startActivity(intent2);
        }
    }

    /**
     * imageURL must not be null, because isEmpty is called on it.
     */
    public static void inviteFacebook(String url, String imageURL) {
        if (facebookEnabled && facebookReady) {
            AppInviteContent.Builder builder = new AppInviteContent.Builder();
            builder.setApplinkUrl(url);
            if (!imageURL.isEmpty()) {
                builder.setPreviewImageUrl(imageURL);
            }
            AppInviteContent content = builder.build();
            com.facebook.share.widget.AppInviteDialog dialog = new com.facebook.share.widget.AppInviteDialog(activity);
            dialog.registerCallback(facebookCallbackManager, new ShareDialogCallback());
            dialog.show(content);
        }
    }

    /**
     * Returns checkAppRunningState: 1 when in the foreground, 2 when running, 0 otherwise.
     */
    public static int isAAli(Context context, String pkgClass) {
        return checkAppRunningState(context, pkgClass);
    }

    public static int isBigAdAvailable() {
        return AdManager.getInstance().isListInterstitialReadyNow() ? 1 : 0;
    }

    public static int isBigAdAvailableWithAny() {
        return AdManager.getInstance().hasReadyInterstitialUnit() ? 1 : 0;
    }

    public static int isBigAdAvailableWithAnyInterval(int adIndex) {
        return AdManager.getInstance().hasInterstitialReady(adIndex) ? 1 : 0;
    }

    /**
     * 判断是否加载成功大图广告插屏广告(带条件)
     *
     * @param placement 条件
     * @return 1表示可以加载,0表示未加载成功
     */
    public static int isBigAdAvailableWithPlacement(String placement) {
        // 1 when the placement's interstitial unit is ready, else 0.
        return AdManager.getInstance().isInterstitialUnitReadyForSeconds(placement) ? 1 : 0;
    }

    /**
     * 判断是否加载成功大图广告插屏广告(带条件)
     *
     * @param placement 条件
     * @param time      大图广告的显示CD时间
     * @return 1表示可以加载,0表示未加载成功
     */
    public static int isBigAdAvailableWithPlacementInterval(String placement, int time) {
        return AdManager.getInstance().isInterstitialUnitReadyWithin(placement, time) ? 1 : 0;
    }

    /**
     * True when the locale's language code ends with a configured value.
     */
    public static boolean isZh() {
        return activity.getResources().getConfiguration().locale.getLanguage().endsWith(ConfigStrings.decode(""));
    }

    /**
     * True for LARGE and XLARGE screen size classes, because the masked value is compared with >=.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int isPadNew() {
        return isPad(activity) ? 1 : 0;
    }

    /**
     * 屏幕长宽比是否达到2:1
     *
     * @return 1表示是,0表示否
     */
    public static int isIphoneX() {
        // Uses real display metrics on API 17 and above, which include system bars; below that
        // getSize excludes them. The division is between ints, so the ratio is truncated: 2340 ×
        // 1080 gives 2 and returns 1, while 2159 × 1080 gives 1 and returns 0.
        int w = 0, h = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 17开始才能这么获取
            DisplayMetrics dm = new DisplayMetrics();

            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            w = dm.widthPixels;
            h = dm.heightPixels;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();

            display.getSize(point);
            w = point.x;
            h = point.y;
        }

        if (w > 0 && h > 0) {
            // 横屏
            if (w > h) {
                // 比例
                float ratio = w / h;

                return ratio >= 2 ? 1 : 0;
            } else {
                float ratio = h / w;

                return ratio >= 2 ? 1 : 0;
            }
        }

        return 0;
    }

    /**
     * Both root checks return RootChecker.isRooted as 1 or 0.
     */
    public static int isDeviceRooted() {
        return RootChecker.isRooted() ? 1 : 0;
    }

    /**
     * 系统是否已root
     *
     * @return 1表示是,0表示否
     */
    public static int isRootSystem() {
        return RootChecker.isRooted() ? 1 : 0;
    }

    public static int isStartInterstitialAdmobCanShow() {
        return AdManager.getInstance().getGmsInterstitialStatus();
    }

    public static int isdNativeAdsCanShow() {
        return AdManager.getInstance().isNativeAdLoaded().booleanValue() ? 1 : 0;
    }

    /**
     * Starts a read-permission login unless Facebook is off, not ready, or already holds a token,
     * in which case it only logs. FacebookLoginCallback gets the result through
     * facebookCallbackManager.
     */
    public static void loginFacebook() {
        if (!facebookEnabled) {
            return;
        }
        if (!facebookReady) {
            return;
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }
        List<String> permissionNeeds = Arrays.asList(new String[]{ConfigStrings.decode("")});

        //this loginManager helps you eliminate adding a LoginButton to your UI
        LoginManager.getInstance().logInWithReadPermissions(activity, permissionNeeds);
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginCallback());
    }

    /**
     * Clears the cached user id and name even when Facebook is disabled or no token exists.
     */
    public static void logoutFacebook() {
        if (facebookEnabled && facebookReady) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        userId = "";
        facebookUserName = "";
    }

    /**
     * Tells the game that the Facebook score was submitted.
     */
    static void dispatchSubmitScoreSuccess() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookSubmitScoreSuccess();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookSubmitScoreSuccess();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that a Facebook share succeeded.
     */
    static void dispatchShareSuccess() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookShareSuccess();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookShareSuccess();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that a Facebook share failed.
     */
    static void dispatchShareFailed() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookShareFailed();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookShareFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that a Facebook invite succeeded.
     */
    static void dispatchInviteSuccess() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookInviteSuccess();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookInviteSuccess();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that a Facebook invite failed.
     */
    static void dispatchInviteFailed() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookInviteFailed();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookInviteFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that fetching friends' scores failed.
     */
    static void dispatchGetFriendsScoreFailed() {
        if (call_type == CallType.NATIVE) {
            nativeFacebookGetFriendsScoreFailed();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onFacebookGetFriendsScoreFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Forwards the back press to the game.
     */
    public static void onBackPressed() {
        if (call_type == CallType.NATIVE) {
            nativeBackPressed();
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onBackPressed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Forwards a network state code to the game.
     */
    public static void onNetworkStateChanged(int state) {
        if (call_type == CallType.NATIVE) {
            nativeNetworkStateChanged(state);
        } else if (call_type == CallType.UNITY) {
            if (null != callbackinterfaceforunity) {
                callbackinterfaceforunity.onNetworkStateChanged(state);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * 1 when the app wall is ready, else 0.
     */
    public static int isSucFetchAppWall() {
        if (AppWallManager.getInstance().isAppWallReady())
            return 1;
        return 0;
    }

    public static void openStore() {
        AppWallManager.getInstance().openStore();
    }

    public static void openStoreApp(String packageName) {
        AppWallManager.getInstance().openStoreApp(packageName);

    }

    /**
     * Opens the URL with a configured action; a URL that no app handles throws to the caller.
     */
    public static void openUrl(String url) {
        Intent openURL = new Intent(ConfigStrings.decode(""), Uri.parse(url));
        activity.startActivity(openURL);
    }

    public static void oneLink(String link) {
        Uri uri = Uri.parse(ConfigStrings.decode("") + link);
        Intent intent = new Intent(ConfigStrings.decode(""), uri);
        activity.startActivity(intent);
    }

    /**
     * 1 only when Facebook is enabled, ready and holds a current access token.
     */
    public static int isFacebookAlreadyLogin() {
        if (facebookEnabled && facebookReady && AccessToken.getCurrentAccessToken() != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Asks whether a stored file needs downloading, signing in first when needed. A failed
     * precondition requests the user id if it is missing and reports 2 through
     * notifyDownloadNeeded.
     */
    public static void isNeedDownloadFirebaseFile(final String fileName, final String md5) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                checkFileNeedsDownload(fileName, md5);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                // 总是先登出
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        if (accessToken != null) {
                            AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
                            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new FacebookSignInListener(fileName, md5));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(new SignUpCompleteListener(fileName, md5));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new SignUpCompleteListener(fileName, md5));
                    }
                } else {
                    firebaseSignedIn = true;
                    checkFileNeedsDownload(fileName, md5);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadNeeded(2);
    }

    public static void onAdpluginStop() {
        if (!gameAnalyticsEnabled) {
            return;
        }
        if (!gasNoEnd) {
            // 会话不在此处结束
        }
    }

    /**
     * Restarts a GameAnalytics session when its state is disabled or no session is running.
     */
    public static void onAdpluginResume() {
        if (!gameAnalyticsEnabled) {
            return;
        }
        if (!GAState.isEnabled() || !GAState.sessionIsStarted()) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            GameAnalytics.startSession();
        }
    }

    /**
     * Forwards every result to the Facebook callback manager first, then handles image results.
     * Code 103 is the picker from pickContent and starts cropping. Code 104 is the crop from
     * cropImage: the file is re-encoded as PNG in the external cache and its path sent to the
     * game.
     */
    public static void onAdpluginActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (facebookEnabled && facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            switch (requestCode) {
                case 104:
                    File file = new File(cropImagePath);
                    if (file.exists() && file.isFile()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(cropImagePath);
                        // Scaling to the same size yields a copy of the decoded bitmap.
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                        File scaleFile = new File(activity.getExternalCacheDir(), ConfigStrings.decode(""));
                        FileOutputStream outputStream = new FileOutputStream(scaleFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        notifyAlbumSelected(scaleFile.getAbsolutePath());
                    }
                    break;
                case 103:
                    // Both branches crop the Uri returned by the picker.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        cropImageFromResultIntent(data);
                    } else {
                        cropImageFromIntent(data);
                    }
                    break;
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Only the storage request code is handled. On grant, a pending share is replayed with its
     * image; on denial with rationale a dialog is shown; on permanent denial the share is replayed
     * without the image. pendingShareKind returns to 0 after a replay.
     */
    public static void onAdpluginRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (1 == pendingShareKind) {
                        shareApp(pendingShareText, pendingShareImagePath, pendingShareUrl, pendingShareImageName);
                        pendingShareKind = 0;
                    } else if (2 == pendingShareKind) {
                        shareAppAllUrl(pendingShareText, pendingShareImagePath, pendingShareUrl, pendingShareImageName);
                        pendingShareKind = 0;
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ConfigStrings.decode(""))) {
                        new AlertDialog.Builder(activity).setMessage(R.string.storage_permissions_remind).
                                setPositiveButton(ConfigStrings.decode(""), new PermissionRequestListener()).setNegativeButton(ConfigStrings.decode(""), new PermissionCancelListener()).create().show();
                    } else {
                        if (1 == pendingShareKind) {
                            shareApp(pendingShareText, "", pendingShareUrl, pendingShareImageName);
                            pendingShareKind = 0;
                        } else if (2 == pendingShareKind) {
                            shareAppAllUrl(pendingShareText, "", pendingShareUrl, pendingShareImageName);
                            pendingShareKind = 0;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Forwards the result to GamesHelper when Play Services is available.
     */
    public static void onGameCenterActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onGameCenterStart() {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().signIn();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onGameCenterStop() {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().disconnect();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onIAPActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isGooglePlayServicesAvailable()) {
                BillingManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * The camera and microphone checks return 1 when granted, 0 otherwise.
     */
    public static int isPermissionCameraGranted() {
        return isPermissionGranted(ConfigStrings.decode(""));
    }

    public static int isHaveMicrophone() {
        return isPermissionGranted(ConfigStrings.decode(""));
    }

    public static int isPermissionGranted(String permission) {
        return (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) ? 0 : 1;
    }

    /**
     * API 26 and above asks the notification service through reflection, API 19 to 25 checks app
     * ops, and older versions always report 1.
     */
    public static int isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return (isNotificationEnabled(activity)) ? 1 : 0;
            }
            return (hasAppOpsPermission(activity)) ? 1 : 0;
        }
        return 1;
    }

    /**
     * 1 only when an active network exists and is connected. A null service is caught and reported
     * as 0.
     */
    public static int isNetworkConnected() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(ConfigStrings.decode(""));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }
            return info.isConnected() ? 1 : 0;
        } catch (NullPointerException e) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + e.getLocalizedMessage());
        }
        return 0;
    }

    /**
     * Tells the game that file metadata could not be read.
     */
    static void notifyGetMetaDataFailed() {
        if (call_type == CallType.NATIVE) {
            nativefirebaseGetMetaDataFailed();
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseGetMetaDataFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that scores could not be read.
     */
    static void notifyGetScoresFailed() {
        if (call_type == CallType.NATIVE) {
            nativefirebaseGetScoresFailed();
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseGetScoresFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Passes the score JSON to the game.
     */
    static void notifyGetScoresSuccess(String json) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseGetScoresSuccess(json);
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseGetScoresSuccess(json);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + call_type);
        }
    }

    /**
     * Passes infobox update data to the game.
     */
    static void notifyInfoboxUpdateSuccess(String data) {
        if (call_type == CallType.NATIVE) {
            nativefirebaseInfoboxGetUpdateSuccess(data);
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseInfoboxGetUpdateSuccess(data);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + call_type);
        }
    }

    /**
     * Tells the game that the infobox update failed.
     */
    static void notifyInfoboxUpdateFailed() {
        if (call_type == CallType.NATIVE) {
            nativefirebaseInfoboxGetUpdateFailed();
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseInfoboxGetUpdateFailed();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game that the file download finished.
     */
    static void notifyDownloadFileSuccess() {
        if (call_type == CallType.NATIVE) {
            nativefirebaseDownloadFileSuccess();
        } else if (call_type == CallType.UNITY) {
            UnityCallback callbackToUnity = callbackinterfaceforunity;
            if (callbackToUnity != null) {
                callbackToUnity.firebaseDownloadFileSuccess();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Starts a purchase through BillingManager with the payload as given; exceptions are printed.
     */
    public static void purchase(String productId,int payload) {

        try {
            BillingManager.getInstance().launchPurchase(productId, payload);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }

    }

    public static void removeBanner() {
        try {
            AdManager.getInstance().removeBannerViews();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Inverse of addFilterCountry: codes are trimmed and upper-cased the same way so that they
     * match.
     */
    public static void removeFilterCountry(String Country) {
        if (Country.isEmpty()){
            return;
        }
        
        String[] str = Country.split(ConfigStrings.decode(""));
        String country_name = "";
        for (int i = 0; i < str.length; i++){
            country_name = str[i];
            country_name = country_name.trim(); 
            country_name = country_name.toUpperCase(); 
            filterCountries.remove(country_name);
        }
    }

    /**
     * Unlocks an achievement when Play Services is available.
     */
    public static void reportAchievement(String achievementId) {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().unlockAchievement(achievementId);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Increments an achievement by the given value when Play Services is available.
     */
    public static void reportAchievementIncrement(String achievementId, int incrementValue) {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().incrementAchievement(incrementValue, achievementId);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Requests the permission through requestPermission, which uses request code 105.
     */
    public static void requestCamera()
    {
        requestPermission(ConfigStrings.decode(""));
    }

    /**
     * Requests storage with code 101, the one code onAdpluginRequestPermissionsResult handles.
     */
    public static void requestExternalStorage() {
        if (ContextCompat.checkSelfPermission(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ ConfigStrings.decode("")}, REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE);
        }
    }

    /**
     * Requests the URL on a separate thread.
     */
    public static void requestImpressionUrl(String url) {
        new UrlOpenerThread(url).start();
    }

    public static void requestMicrophone() {
        if (ContextCompat.checkSelfPermission(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ ConfigStrings.decode("")}, REQUEST_CODE_PERMISSION_MICROPHONE);
        }
    }

    /**
     * Any permission requested here uses REQUEST_CODE_PERMISSION_CAMERA as its request code.
     */
    public static void requestPermission(String permission)
    {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    /**
     * Requests publish permission; the result goes to FacebookLoginFallbackCallback.
     */
    public static void requestPublishPermission() {
        if (!facebookEnabled || !facebookReady) return;
        com.facebook.login.LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(new String[]{ConfigStrings.decode("")}));
        com.facebook.login.LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookLoginFallbackCallback());
    }

    /**
     * Copies an existing image as PNG into a folder on external storage, named with the current
     * milliseconds plus a suffix, then adds it to the gallery. A missing input file does nothing;
     * write errors are printed and the gallery insert still runs.
     */
    public static void saveImageToPhotoAlbum(String imagePath)
    {

        File appDir = new File(imagePath);
        if (!appDir.exists() || !appDir.isFile())
        {
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);


        File file = new File(Environment.getExternalStorageDirectory(), ConfigStrings.decode("")), sourceFileName;
        if (!file.exists()) {//判断文件夹是否存在，如果不存在就创建，否则不创建
            file.mkdir();  //通过file的mkdir()方法创建目录
        }

        String fileName = System.currentTimeMillis() + ConfigStrings.decode("");
        sourceFileName = new File(file, fileName);


            try {
                FileOutputStream fos = new FileOutputStream(sourceFileName);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            insertImageToGallery(sourceFileName.getAbsolutePath(), activity);
    }

    /**
     * Opens the picker at once when the permission is held; otherwise it only requests the
     * permission with code 102.
     */
    public static void selectFromAlbum() {
        if (ContextCompat.checkSelfPermission(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ ConfigStrings.decode("")}, REQUEST_CODE_PERMISSION_ALBUM);
        } else {
            pickContent();
        }
    }

    public static void sendAdEventToFB() {
        if (getIsUseF()) {
            facebookLogEvent(ConfigStrings.decode(""));
        }
    }

    public static void sendLevelEventToFB() {
        if (getIsUseF()) {
            facebookLogEvent(ConfigStrings.decode(""));
        }
    }

    /**
     * Starts a mail intent to the address, with body and subject as extras. Failures are printed.
     */
    public static void sendMailUrl(String to, String title, String body, String subject) {
        try {
            Intent intent = new Intent(ConfigStrings.decode(""));
            intent.setData(Uri.parse(ConfigStrings.decode("") + to));
            intent.putExtra(ConfigStrings.decode(""), body);
            intent.putExtra(ConfigStrings.decode(""), subject);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // JS
    public static void setAdShowAndHideCallBackForJS(String adShowCallback,String adHideCallback,String adFailedCallback){
        // Stores JS callback names under configured keys. Nothing is stored until setJSListener
        // has created the map.
        if(jssubscribemap != null){
            jssubscribemap.put(ConfigStrings.decode(""), adShowCallback);
            jssubscribemap.put(ConfigStrings.decode(""), adHideCallback);
            jssubscribemap.put(ConfigStrings.decode(""), adFailedCallback);
        }
    }

    public static void setBackFillAdmobInterstitial(String interId)
    {
        AdManager.getInstance().setInterstitialPlacement(interId);
    }

    public static void setBannerFailedCallBackForJS(String bannerHideCallback) {
        if (jssubscribemap != null) {
            jssubscribemap.put(ConfigStrings.decode(""), bannerHideCallback);
        }
    }

    public static void setBannerShowCallBackForJS(String bannerShowCallback)
    {
        if (jssubscribemap != null) {
            jssubscribemap.put(ConfigStrings.decode(""), bannerShowCallback);
        }
    }

    /**
     * Updates Facebook user properties, or queues the Bundle while the SDK is not ready. A null
     * Bundle is ignored.
     */
    public static void setFacebookUserProperties(final Bundle properties){
        if (properties == null) {
            return;
        }
        if (facebookReady) {
            com.facebook.appevents.AppEventsLogger.updateUserProperties(properties, new EmptyGraphCallback());
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                obj.put(ConfigStrings.decode(""), properties);
                facebookEventLock.lock();
                pendingFacebookEvents.add(obj);
                facebookEventLock.unlock();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFetchNativeAdsInterval(long seconds)
    {
        AdManager.getInstance().setNativeAdIntervalSec(seconds);

    }

    public static void setFiCE(long seconds) {
        cacheExpireSeconds = seconds;
    }

    public static void setFiTestLS(String differentiator) {
        campaignId = differentiator;
    }

    /**
     * Ignored unless the own GDPR dialog is in use. 0 means no consent; any other value means
     * consent.
     */
    public static void setGDPRResult(int gdprResult) {
        boolean consent = true;
        if(!useOwnGdprDialog){
            return;
        }
        if (gdprResult == 0) {
            consent = false;
        }
        AdManager.getInstance().setGdprConsent(consent);
    }

    public static void setGetGameCenterScoresForJS(String getScoresCallback) {
        if (jssubscribemap != null) {
            jssubscribemap.put(ConfigStrings.decode(""), getScoresCallback);
        }
    }

    public static void setIncentivizedVedioCallBackForJS(String adShowCallback,String adCloseCallback){
        if(jssubscribemap != null){
            jssubscribemap.put(ConfigStrings.decode(""), adShowCallback);
            jssubscribemap.put(ConfigStrings.decode(""), adCloseCallback);
        }
    }

    public static void setIsCDI(boolean isCdi) {
        cdi = isCdi;
    }

    public static void setIsDebugPurchaseWithServer(boolean isDebug) {
        debugPurchaseWithServer = isDebug;
    }

    public static void setIsFiDBIDebugMode(boolean isDebug) {
        fiDbiDebugMode = isDebug;
    }

    public static void setIsGASNoEnd(boolean noEnd) {
        gasNoEnd = noEnd;
    }

    public static void setIsNewUser(int isNewUser) {
        newUser = isNewUser;
    }

    public static void setIsSIAN(boolean isSian) {
        sian = isSian;
    }

    public static void setIsTGSWLB(boolean isDebug) {
        debugTrackingMode = isDebug;
    }

    public static void setIsUseAF(boolean useFlurry) {
        afEnabled = useFlurry;
    }

    public static void setIsUseAL(boolean useAppLovin) {
        appLovinEnabled = useAppLovin;
    }

    public static void setIsUseF(boolean useFacebook) {
        facebookEnabled = useFacebook;
    }

    public static void setIsUseFa(boolean isUseFa) {
        fabricEnabled = isUseFa;
    }

    public static void setIsUseFiA(boolean firebaseAnalyticsEnabled) {
        AdPlugIn.firebaseAnalyticsEnabled = firebaseAnalyticsEnabled;
    }

    public static void setIsUseFiC(boolean remoteConfigEnabled) {
        AdPlugIn.remoteConfigEnabled = remoteConfigEnabled;
    }

    public static void setIsUseFiCF(boolean useFiCf) {
        fiCfEnabled = useFiCf;
    }

    public static void setIsUseFiCM(boolean useFiCm) {
        fiCmEnabled = useFiCm;
    }

    public static void setIsUseFiDB(boolean useFiDb) {
        databaseEnabled = useFiDb;
    }

    public static void setIsUseFiDBI(boolean useFiDbi) {
        infoboxEnabled = useFiDbi;
    }

    public static void setIsUseFiFL(boolean firestoreEnabled) {
        AdPlugIn.firestoreEnabled = firestoreEnabled;
    }

    public static void setIsUseFiS(boolean useFiS) {
        storageEnabled = useFiS;
    }

    public static void setIsUseGA(boolean useGameAnalytics) {
        gameAnalyticsEnabled = useGameAnalytics;
    }

    public static void setIsUseIn(boolean useIn) {
        inEnabled = useIn;
    }

    public static void setIsUseLoadingView(boolean useLoadingView) {
        AdPlugIn.useLoadingView = useLoadingView;
    }

    public static void setIsUseM(boolean useM) { mEnabled = false; }

    public static void setIsUseOwnGDPRDialog(boolean useOwnDialog) {
        useOwnGdprDialog = useOwnDialog;
    }

    public static void setIsUseOwnGDPRDialogTestMode(boolean testMode) {
        ownGdprDialogTestMode = testMode;
    }

    public static void setIsUsePPS(boolean usePps) { AdPlugIn.usePps = usePps; }

    public static void setIsUseT(boolean useT) {
        galdeliaEnabled = useT;
    }

    public static void setIsUseTG(boolean useTG) {
        AdPlugIn.tgaEnabled = useTG;
    }

    public static void setIsUseUW(boolean useUw)
    {
        AdManager.getInstance().setAdFree(useUw);
    }

    public static void setIsUseWfInc(boolean useWfInc) {
        wfIncEnabled = useWfInc;
    }

    /**
     * Takes effect only when call_type is already JS, so setMainActivity must run first. The map
     * is created once and kept.
     */
    public static void setJSListener(JsCallback call) {

        if (call_type == CallType.JS) {
            callbackinterfaceforjs = call;
            if (jssubscribemap == null) {
                jssubscribemap = new HashMap<>();
            }
        }
    }

    public static void setLoadingViewText(String loadingViewText) {AdManager.getInstance().setLoadingText(loadingViewText);}

    /**
     * Short form without GameAnalytics keys. With GameAnalytics enabled, initSdk then turns it off
     * because the key is empty.
     */
    public static void setMainActivity(Activity activity, CallType type, String iInterid, String thinkingId,
                                String roiAppId) {
        setMainActivity(activity, type, iInterid, "", "", "", thinkingId, roiAppId);
    }

    public static void setPurchaseCallback(String buySuccessCallback, String buyFailCallback){
        if(jssubscribemap != null){
            jssubscribemap.put(ConfigStrings.decode(""), buySuccessCallback);
            jssubscribemap.put(ConfigStrings.decode(""), buyFailCallback);
        }
    }

    public static void setShowGDPRDialogCallBackForJS(String gDPRShowCallback){
        if(jssubscribemap != null){
            jssubscribemap.put(ConfigStrings.decode(""), gDPRShowCallback);
        }
    }

    public static void setShowInterstitialInterval(long seconds)
    {
        AdManager.getInstance().setInterstitialIntervalSec(seconds);
    }

    /**
     * Sets TGA super properties from JSON, or clears them for null or empty input.
     */
    public static void setTGAEventPublicProperties(String property) {
        if (!tgaEnabled || !canTrackThinking()) {
            return;
        }
        try {
            if (property == null || property.isEmpty()) {
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).clearSuperProperties();
            } else {
                JSONObject object = new JSONObject(property);
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).setSuperProperties(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the ROI app id and falls back to the main id when none is set.
     */
    public static void setTGARoiAdUserProperties(JSONObject properties) {
        String appId = thinkingAppId;
        if (!tgaRoiAppId.isEmpty()) {
            appId = tgaRoiAppId;
        }
        if (!tgaEnabled || !canTrackThinking() || properties ==  null) {
            return;
        }
        ThinkingAnalyticsSDK.sharedInstance(activity, appId).user_set(properties);
    }

    /**
     * Needs a ROI app id, because user_set goes only to that instance.
     */
    public static void setTGARoiUserProperties(JSONObject properties) {
        if (!tgaEnabled || !canTrackThinking() || tgaRoiAppId.isEmpty() || properties ==  null) {
            return;
        }
        ThinkingAnalyticsSDK.sharedInstance(activity, tgaRoiAppId).user_set(properties);
    }

    public static void setTGARoiUserPropertiesOnce(JSONObject properties) {
        if (!tgaEnabled || !canTrackThinking() || tgaRoiAppId.isEmpty() || properties ==  null) {
            return;
        }
        ThinkingAnalyticsSDK.sharedInstance(activity, tgaRoiAppId).user_setOnce(properties);
    }

    /**
     * user_set overwrites properties. Null or empty input deletes the user instead.
     */
    public static void setTGAUserProperties(String config) {
        if (!tgaEnabled || !canTrackThinking()) {
            return;
        }
        try {
            if (config == null || config.isEmpty()) {
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_delete();
            } else {
                JSONObject jsonProps = new JSONObject(config);
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_set(jsonProps);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * user_setOnce sets only properties not yet set. Empty input also deletes the user.
     */
    public static void setTGAUserPropertiesOnce(String config) {
        if (!tgaEnabled || !canTrackThinking()) {
            return;
        }
        try {
            if (config == null || config.isEmpty()) {
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_delete();
            } else {
                JSONObject jsonProps = new JSONObject(config);
                ThinkingAnalyticsSDK.sharedInstance(activity, thinkingAppId).user_setOnce(jsonProps);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits data into a command and an argument. Input without the separator throws
     * ArrayIndexOutOfBoundsException when strArr[1] is read.
     */
    public static void setTestFunc2(String data) {
        String[] strArr = data.split(ConfigStrings.decode(""));
        if (strArr[0].equals(ConfigStrings.decode(""))) {
            Uri uri = Uri.parse(ConfigStrings.decode("") + strArr[1]);
            Intent intent = new Intent(ConfigStrings.decode(""), uri);
            activity.startActivity(intent);
        } else if (strArr[0].equals(ConfigStrings.decode(""))) {
            if (!strArr[1].equals(ConfigStrings.decode(""))) {
                dianZan();
            }
        } else if (strArr[0].equals(ConfigStrings.decode(""))) {
            if (strArr[1].equals(ConfigStrings.decode(""))) {
                dianZan();
            } else {
                dianZan();
            }
        }
    }

    public static void setUWLR(int usefulWord) {
        AdManager.getInstance().setCurrentLevel(usefulWord);
    }

    /**
     * Takes effect only when call_type is UNITY. The subscription map is created on the first
     * call.
     */
    public static void setUnityListener(UnityCallback callbackinterfaceforunity) {
        if (call_type != CallType.UNITY) {
            return;
        }
        AdPlugIn.callbackinterfaceforunity = callbackinterfaceforunity;
        if (unitysubscribemap == null) {
            unitysubscribemap = new HashMap<Integer, UnitySubscription>();
        }
    }

    /**
     * Shares text plus a formatted URL through a chooser. An existing image is re-encoded as PNG
     * under external storage and attached, through FileProvider on API 24 and above. Any exception
     * records the request as pending kind 1, to be replayed once storage permission is granted.
     */
    public static void shareApp(String textToShare, String imagePath, String shareUrl, String imageName) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(ConfigStrings.decode(""));
            if (imagePath == null || imagePath.equals("")) {
                intent.setType(ConfigStrings.decode(""));
            } else {
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    image = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), true);
                    File mNewFolder = Environment.getExternalStorageDirectory();
                    File f = new File(mNewFolder.getAbsolutePath() + ConfigStrings.decode(""));
                    f.mkdirs();
                    String fileName = imageName + ConfigStrings.decode("");
                    File f2 = new File(f, fileName);
                    FileOutputStream outStream = new FileOutputStream(f2);
                    image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//安卓7.0以下
                        uri = Uri.fromFile(f2);
                    } else {//android 7.0以上应该用返回一个 content://URI，而不是一个 file://URI
                        uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ConfigStrings.decode(""), f2);
                    }
                    intent.setType(ConfigStrings.decode(""));
                    intent.putExtra(ConfigStrings.decode(""), uri);
                }
            }
            String url = String.format(ConfigStrings.decode(""), shareUrl);
            intent.putExtra(ConfigStrings.decode(""), textToShare + url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, ConfigStrings.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
            pendingShareKind = 1;
            pendingShareText = textToShare;
            pendingShareImagePath = imagePath;
            pendingShareUrl = shareUrl;
            pendingShareImageName = imageName;
        }
    }

    /**
     * Like shareApp, but sends only the text without the URL; failures are recorded as pending
     * kind 2.
     */
    public static void shareAppAllUrl(String textToShare, String imagePath, String shareUrl, String imageName) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(ConfigStrings.decode(""));
            if (imagePath == null || imagePath.equals("")) {
                intent.setType(ConfigStrings.decode(""));
            } else {
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    image = Bitmap.createScaledBitmap(image, image.getWidth(), image.getHeight(), true);
                    File mNewFolder = Environment.getExternalStorageDirectory();
                    File f = new File(mNewFolder.getAbsolutePath() + ConfigStrings.decode(""));
                    f.mkdirs();
                    String fileName = imageName + ConfigStrings.decode("");
                    File f2 = new File(f, fileName);
                    FileOutputStream outStream = new FileOutputStream(f2);
                    image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//安卓7.0以下
                        uri = Uri.fromFile(f2);
                    } else {//android 7.0以上应该用返回一个 content://URI，而不是一个 file://URI
                        uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ConfigStrings.decode(""), f2);
                    }
                    intent.setType(ConfigStrings.decode(""));
                    intent.putExtra(ConfigStrings.decode(""), uri);
                }
            }
            intent.putExtra(ConfigStrings.decode(""), textToShare);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, ConfigStrings.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
            pendingShareKind = 2;
            pendingShareText = textToShare;
            pendingShareImagePath = imagePath;
            pendingShareUrl = shareUrl;
            pendingShareImageName = imageName;
        }
    }

    /**
     * The third and fourth arguments become the share URL and the image file name in
     * shareToTargetApp.
     */
    public static void shareAppFacebook(String string, String path, String pName, String className) {
        shareToTargetApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    public static void shareAppInstagram(String string, String path, String pName, String className) {
        shareToTargetApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    public static void shareAppTwitter(String string, String path, String pName, String className) {
        shareToTargetApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    /**
     * Shows a link share dialog when the SDK can show link content; ShareCallback gets the result.
     */
    public static void shareFacebook(String url, String title, String description) {
        if (!facebookEnabled) {
            return;
        }
        if (facebookReady) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(url));
            builder.setContentTitle(title);
            builder.setContentDescription(description);
            ShareLinkContent content = builder.build();

            FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new com.facebook.share.widget.ShareDialog(activity);
            shareDialog.registerCallback(facebookCallbackManager, new ShareCallback());
            if (com.facebook.share.widget.ShareDialog.canShow(ShareLinkContent.class)) {
                shareDialog.show(content);
            }
        }
    }

    /**
     * Returns findPendingPackage's result, which also records the chosen package.
     */
    public static String shouldShowCPL() {
        return findPendingPackage();
    }

    public static void showAchievements() {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().showAchievements();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showAppWall() {
        com.calvonia.adplugincore.AdManager.getInstance().showAppWall();
    }

    public static void showBanner() {
        try {
            AdManager.getInstance().showBannerViews();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showBigAd() {
        try {
            AdManager.getInstance().showInterstitialInterval();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Returns the unit chosen by AdManager, or an empty string on error.
     */
    public static String showBigAdWithAny() {
        try {
            return AdManager.getInstance().getInterstitialUnitForPlay();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
        return "";
    }

    public static String showBigAdWithAnyInterval(int second) {
        try {
            return AdManager.getInstance().getInterstitialUnitForPlayAt(second);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
        return "";
    }

    public static void showBigAdWithPlacement(String placement) {
        try {
            AdManager.getInstance().showInterstitial(placement);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showBigAdWithPlacementInterval(String placement, int second) {
        try {
            AdManager.getInstance().showInterstitialFor(placement, second);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showCrossPromotionLocalVideo() {
        com.calvonia.adplugincore.AdManager.getInstance().showCrossPromotionLocalVideo();
    }

    /**
     * Stores the text in a static field that DebugToastRunnable reads on the UI thread, so a
     * second call before it runs replaces the text.
     */
    public static void showDebugToast(String debugToastText) {
        AdPlugIn.debugToastText = debugToastText;
        activity.runOnUiThread(new DebugToastRunnable());
    }

    public static void showExitAppWall() {
        com.calvonia.adplugincore.AdManager.getInstance().showExitAppWall();
    }

    public static void showGameCenter() {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().showAllLeaderboards();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Shows the video only when a reward video is ready.
     */
    public static void showIncentivizedVideo() {
        try {
            if (AdManager.getInstance().hasReadyRewardVideo()) {
                AdManager.getInstance().showRewardVideo();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showIncentivizedVideoWithAny() {
        try {
            if (AdManager.getInstance().hasReadyRewardUnit()) {
                AdManager.getInstance().showRewardWithAny();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showIncentivizedVideoWithPlacement(String placement) {
        try {
            if (AdManager.getInstance().isRewardUnitReady(placement)) {
                AdManager.getInstance().showRewardUnit(placement);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showLeaderboard(String s) {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().showLeaderboard(s);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showLocalPushAd(String v1, String v2, int second) {
        com.calvonia.adplugincore.AdManager.getInstance().showLocalPushAd(v1, v2, second);
    }

    public static void showLocalVideo() {
        com.calvonia.adplugincore.AdManager.getInstance().showLocalVideo();
    }

    public static void showNativeAds() {
        activity.runOnUiThread(new NativeAdsRunnable());
    }

    /**
     * Needs a loaded banner and an existing view.
     */
    public static void showNativeBanner() {
        if (!nativeBannerLoaded || adView == null) {
            return;
        }
        activity.runOnUiThread(new NativeBannerRunnable());
    }

    /**
     * Calls onPauseHook when isBannerReady is true.
     */
    public static void showNormalVideo() {
        try {
            if (AdManager.getInstance().isBannerReady()) {
                AdManager.getInstance().onPauseHook();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showPushAd() {
        com.calvonia.adplugincore.AdManager.getInstance().showPushAd();
    }

    public static void showRateApp(String url2, String url1) {
        try {
            com.calvonia.adplugincore.AdManager.getInstance().showRateApp(url2);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showStartInterstitialAdmob() {
        activity.runOnUiThread(new PromoConfig());
    }

    public static void startApp() {
        AdManager.getInstance().markBannerTime();
    }

    public static void startLevel(int level) {
        AdManager.getInstance().markLevelTime(level);
    }

    /**
     * Single-message form of startNotificationNew.
     */
    public static void startNotification(int index, int start, int interval, int priority, String name, String label) {
        String[] names = {name};
        String[] labels = {label};
        startNotificationNew(index, start, interval, priority, names, labels);
    }

    /**
     * Schedules a local notification. The delay is interval hours plus priority minutes, plus
     * start days when start is 0 or more. Such a delayed config is scheduled but not saved, while
     * start -1 saves it and schedules JbNotS. Example: interval 2, priority 30, start 1 gives
     * 7200000 + 1800000 + 86400000 = 95400000 ms.
     */
    public static void startNotificationNew(int index, int start, int interval, int priority, String[] names, String[] labels) {
        try {
            // Names and labels must be non-empty arrays of equal length, because one index picks
            // from both.
            if (names == null || labels == null || names.length <= 0 || labels.length <= 0 || names.length != labels.length) {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }
            long taskTime = System.currentTimeMillis();
            Map<Integer, SerializableAdConfig> map = new HashMap<Integer, SerializableAdConfig>();
            long delay = (long) (interval * 60.0f * 60.0f * 1000.0f) + (long) (priority * 60.0f * 1000.0f);
            SerializableAdConfig config = new SerializableAdConfig();
            if (start > -1) {
                delay = delay + (long) (start * 24.0f * 60.0f * 60.0f * 1000.0f);
                config.enabled = false;
            } else {
                config.enabled = true;
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
            // Seeded with the current time, this picks one random name and label pair.
            Random random = new Random(taskTime);
            int len = labels.length;
            int which = random.nextInt(len);
            if (which >= len) which = 0;
            config.index = index;
            config.name = names[which];
            config.label = labels[which];
            config.type = ConfigStrings.decode("") + index;
            config.timestamp = Long.valueOf(taskTime + delay);
            config.targetActivity = activity.getClass();
            // The config's priority field gets notifyIcon; the priority argument only affects the
            // delay.
            config.priority = notifyIcon;
            map.put(Integer.valueOf(config.index), config);
            SimpleDateFormat dtf = new SimpleDateFormat(ConfigStrings.decode(""));
            Date d = new Date(taskTime + delay);
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + delay + ConfigStrings.decode("") + names + ConfigStrings.decode("") + labels + ConfigStrings.decode("") + dtf.format(d));
            NotificationHelper.scheduleAll(activity, map);
            if (config.enabled) {
                NotificationHelper.saveSchedule(activity, index, config.timestamp.longValue(), notifyIcon, names, labels);
                JbNotS.scheduleJob(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startTestActivity() {
        AdManager.getInstance().onDestroyHook();
    }

    /**
     * Writes the score under getFirebaseRankID, signing in first when needed. Nothing happens when
     * the database is off or Firebase is not ready.
     */
    public static void submitFireBaseScore(String name, int score) {
        if (!databaseEnabled || !firebaseReady) return;
        if (firebaseSignedIn) {
            writeDatabaseEntry(name, getFirebaseRankID(), score);
        } else {
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.signOut();
            if (firebaseAuth.getCurrentUser() == null) {
                if (facebookEnabled && facebookReady) {
                    AccessToken facebookToken = AccessToken.getCurrentAccessToken();
                    if (facebookToken != null) {
                        firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(facebookToken.getToken())).addOnCompleteListener(new RankLoginListener(name, score));
                        return;
                    }
                    firebaseAuth.signInAnonymously().addOnCompleteListener(new RankUploadListener(name, score));
                } else {
                    firebaseAuth.signInAnonymously().addOnCompleteListener(new RankUploadListener(name, score));
                }
            } else {
                firebaseSignedIn = true;
                writeDatabaseEntry(name, getFirebaseRankID(), score);
            }
        }
    }

    /**
     * Passes value and type to GamesHelper.recordScore when Play Services is available.
     */
    public static void submitScoreToCatagory(int type, String value)
    {
            try {
                if(isGooglePlayServicesAvailable())
                {
                    GamesHelper.getInstance().recordScore(value,type);
                }
            }catch (Exception e){
                System.out.println(ConfigStrings.decode(""));
                e.printStackTrace();
            }
    }

    /**
     * Stores one subscription per type code. A second subscription for the same type is logged and
     * ignored.
     */
    public static void subscribeUnityCallBackFunctions(int type, String gameObject, String config) {
        if(AdPlugIn.unitysubscribemap ==null)
        {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }
        UnitySubscription existage = AdPlugIn.unitysubscribemap.get(type);
        if(existage !=null)
        {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }

        UnitySubscription sub = new UnitySubscription();
        sub.type = UnitySubscribeHelper.fromCode(type);
        sub.gameObject = gameObject;
        sub.config = config;
        AdPlugIn.unitysubscribemap.put(type, sub);
    }

    private static void startNetTimeThread()
    {
        DateFetchThread serverThread = new DateFetchThread();
        serverThread.start();
    }

    /**
     * Tracks the event at once after initGaldelia, otherwise queues it for flushGaldeliaEvents.
     */
    public static void galdeliaEvent(String eventName)
    {
        if(galdeliaEnabled && eventName!=null) {
            if(galdeliaStarted) {
                EventTracker.getInstance(activity,ConfigStrings.decode("")).trackEvent(eventName);
            } else {
                JSONObject jsonEvent = new JSONObject();
                try {
                    jsonEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    jsonEvent.put(ConfigStrings.decode(""), eventName);
                    galdeliaEventLock.lock();
                    pendingGaldeliaEvents.add(jsonEvent);
                    galdeliaEventLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Count variant; the value is kept with the queued item.
     */
    public static void galdeliaEventWithValue(String eventName, int eventValue)
    {
        if(galdeliaEnabled && eventName!=null) {
            if(galdeliaStarted) {
                EventTracker.getInstance(activity,ConfigStrings.decode("")).trackCountEvent(eventName, eventValue);
            } else {
                JSONObject jsonEvent = new JSONObject();
                try {
                    jsonEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    jsonEvent.put(ConfigStrings.decode(""), eventName);
                    jsonEvent.put(ConfigStrings.decode(""), eventValue);
                    galdeliaEventLock.lock();
                    pendingGaldeliaEvents.add(jsonEvent);
                    galdeliaEventLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Purchase variant. Every string argument must be non-null, or the call is dropped.
     */
    public static void galdeliaPurchaseEvent(String eventName, String priceType, int count, double priceValue, String signedData, String signature)
    {
        if(galdeliaEnabled && eventName!=null && priceType!=null && signedData!=null && signature!=null) {
            if(galdeliaStarted) {
                EventTracker.getInstance(activity,ConfigStrings.decode("")).trackPurchaseWithDetails(eventName, priceType, count, priceValue, signedData, signature);
            } else {
                JSONObject jsonEvent = new JSONObject();
                try {
                    jsonEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    jsonEvent.put(ConfigStrings.decode(""), eventName);
                    jsonEvent.put(ConfigStrings.decode(""), priceType);
                    jsonEvent.put(ConfigStrings.decode(""), count);
                    jsonEvent.put(ConfigStrings.decode(""), priceValue);
                    jsonEvent.put(ConfigStrings.decode(""), signedData);
                    jsonEvent.put(ConfigStrings.decode(""), signature);
                    galdeliaEventLock.lock();
                    pendingGaldeliaEvents.add(jsonEvent);
                    galdeliaEventLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries an app intent first, with a fallback URI when no handler exists.
     */
    public static void twitter(String msg)
    {
        try{
            Uri uri = Uri.parse(ConfigStrings.decode("")+msg);
            Intent share = new Intent(ConfigStrings.decode(""), uri);
            activity.startActivity(share);
        }catch (Exception e){
            Uri uri = Uri.parse(ConfigStrings.decode("")+msg);
            activity.startActivity(new Intent(ConfigStrings.decode(""),uri));
        }
    }

    /**
     * Records a date formatted in a configured time zone as a once-only ROI user property, then
     * starts TimeSyncThread whether or not that step succeeded.
     */
    private static void reportRoiUserProperties()
    {
        try {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat(ConfigStrings.decode(""));
            dateFormat.setTimeZone(TimeZone.getTimeZone(ConfigStrings.decode("")));
            String strDate = dateFormat.format(date);

            JSONObject prop = new JSONObject();
            prop.put(ConfigStrings.decode(""), strDate);
            setTGARoiUserPropertiesOnce(prop);
        }catch (JSONException e1)
        {
            e1.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        TimeSyncThread serverThread = new TimeSyncThread();
        serverThread.start();
    }

    /**
     * Uploads a file with metadata, signing in first when needed. A failed precondition reports
     * nothing.
     */
    public static void uploadFirebaseFile(String path, String fileName, String metaData)
    {
        if(storageEnabled && !userId.isEmpty() && firebaseReady) {
            if(firebaseSignedIn) {
                uploadFileIfExists(path, fileName, metaData, false);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (facebookEnabled && facebookReady) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
                            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
                                    new SignInWithRetry(path, fileName, metaData));
                        } else {
                            firebaseAuth.signInAnonymously().addOnCompleteListener(
                                    new SignInNoFallback(path, fileName, metaData));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInNoRetryListener(path, fileName, metaData));
                    }
                } else {
                    firebaseSignedIn = true;
                    uploadFileIfExists(path, fileName, metaData, false);
                }
            }
        } else if(isFacebookAlreadyLogin()!=0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    /**
     * Resets the attempt counter so fetchFromUrls gets a fresh 10 tries.
     */
    private static void startServerCheckThread()
    {
        netCountryTries = 0;
        ServerCheckThread workerThread = new ServerCheckThread();
        workerThread.start();
    }

    /**
     * Vibrates for the given milliseconds. A null service is skipped and errors are printed.
     */
    public static void vibrate(long milliseconds)
    {
        try {
            Vibrator v = (Vibrator) activity.getSystemService(ConfigStrings.decode(""));
            if(v!=null)
                v.vibrate(milliseconds);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens a content picker; the result comes back with request code 103.
     */
    private static void pickContent()
    {
        Intent intent = new Intent(ConfigStrings.decode(""));
        intent.setType(ConfigStrings.decode(""));
        activity.startActivityForResult(intent, 103);
    }

    // Starts the flush thread only once.
    private static void startQueueFlushThread() {
        if (tgaFlushStarted) {
            return;
        }
        tgaFlushStarted    = true;
        EventFlushThread flushThread = new EventFlushThread();
        flushThread.start();
    }

    /**
     * Starts ConfigFetchThread; initSdk calls this when a campaign id is set.
     */
    static void startSyncThread()
    {
        new ConfigFetchThread().start();
    }

    /**
     * Decides whether the device may be tracked. A non-empty remote list replaces filterCountries
     * on each call, and a configured token in the set allows every country. Otherwise the locale's
     * country must be listed, so an empty set with no remote list allows nothing.
     */
    private static boolean canTrackThinking()
    {
        String config = getFrieBaseCfgString(ConfigStrings.decode(""));
        if(!config.isEmpty()) {
            filterCountries.clear();
            AdPlugIn.addFilterCountry(config);
        }
        if(filterCountries.contains(ConfigStrings.decode("")))
            return true;

        String countryCode = activity.getResources().getConfiguration().locale.getCountry();
        return filterCountries.contains(countryCode.toUpperCase());

    }

    /**
     * Tells the game which push ad started.
     */
    static void pushAdStartCallback(String str)
    {

        if(AdPlugIn.call_type== CallType.NATIVE){
            nativePushAdStartNameN(str);
        } else if(AdPlugIn.call_type == CallType.UNITY) {

            if(AdPlugIn.callbackinterfaceforunity!=null)
            {
                AdPlugIn.callbackinterfaceforunity.onPushAdStart(str);
            }
            else
            {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }

        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game which push ad was clicked.
     */
    static void pushAdClickCallback(String str)
    {

        if(AdPlugIn.call_type==CallType.NATIVE){
            nativePushAdClickNameN(str);
        } else if(AdPlugIn.call_type==CallType.UNITY) {
            if(AdPlugIn.callbackinterfaceforunity!=null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdClick(str);
            } else{
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game which push ad video started.
     */
    static void pushAdVideoStartCallback(String str)
    {

        if(AdPlugIn.call_type==CallType.NATIVE){
            nativePushAdVideoStartNameN(str);
        } else if(AdPlugIn.call_type==CallType.UNITY) {

            if(AdPlugIn.callbackinterfaceforunity!=null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdVideoStart(str);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Tells the game which push ad video was clicked.
     */
    static void pushAdVideoClickCallback(String str)
    {

        if(AdPlugIn.call_type==CallType.NATIVE){
            nativePushAdVideoClickNameN(str);
        } else if(AdPlugIn.call_type==CallType.UNITY) {

            if(AdPlugIn.callbackinterfaceforunity!=null) {
                AdPlugIn.callbackinterfaceforunity.onPushAdVideoClick(str);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Passes the clicked app wall URL to the game.
     */
    static void appWallClickCallback(String str)
    {

        if(AdPlugIn.call_type==CallType.NATIVE){
            nativeAppWallClick(str);
        } else if(AdPlugIn.call_type==CallType.UNITY) {
            if(AdPlugIn.callbackinterfaceforunity!=null) {
                AdPlugIn.callbackinterfaceforunity.onAppWallClick(str);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Two-argument form using waitForNetTime.
     */
    public static void TGAAdEvent(String eventName, JSONObject eventData)
    {
        TGAAdEvent(eventName, eventData, waitForNetTime);
    }

    /**
     * Like TGAAdEvent, but with an explicit event date, which queued items keep as a Date. When
     * sent, the date is shifted back by the local zone and DST offsets: for UTC+8 without DST, 8
     * hours are subtracted. Properties are added to the caller's JSONObject.
     */
    public static void TGAAdEventUTC(String eventName, JSONObject eventData, Date utcDate, boolean bUTC)
    {
        Boolean activateThinking = eventName.toLowerCase().contentEquals(ConfigStrings.decode(""))||
                eventName.toLowerCase().contentEquals(ConfigStrings.decode(""));
        if(activateThinking) {
            if (activity.getResources().getConfiguration().locale.getCountry().contentEquals(ConfigStrings.decode("")))
                activateThinking = false;
        }
        if(tgaEnabled && (activateThinking || canTrackThinking())) {
            if(advertisingIdLookupDone) {
                if(bUTC && getRealNetUTCTimeSec()==0L) {
                    JSONObject pendingEvent = new JSONObject();
                    try {
                        pendingEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                        pendingEvent.put(ConfigStrings.decode(""), eventName);
                        if (eventData != null)
                            pendingEvent.put(ConfigStrings.decode(""), eventData);
                        else
                            pendingEvent.put(ConfigStrings.decode(""), new JSONObject());
                        pendingEvent.put(ConfigStrings.decode(""), utcDate);
                        tgaEventLock.lock();
                        pendingTgaEvents.add(pendingEvent);
                        tgaEventLock.unlock();
                        startQueueFlushThread();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String appId = thinkingAppId;
                    if(!tgaRoiAppId.isEmpty())
                        appId = tgaRoiAppId;

                    if(eventData==null)
                        eventData = new JSONObject();
                    try{
                        eventData.put(ConfigStrings.decode(""), getRealNetUTCTimeSec());
                        eventData.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                        eventData.put(ConfigStrings.decode(""),advertisingId);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    // Shift the date back by the local zone and DST offsets.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(utcDate.getTime());
                    cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.DST_OFFSET) + cal.get(Calendar.ZONE_OFFSET)));
                    Date localDate = new Date(cal.getTimeInMillis());

                    ThinkingAnalyticsSDK.sharedInstance(activity, appId).track(eventName, eventData, localDate);
                }
            } else {
                JSONObject pendingEvent = new JSONObject();
                try {
                    pendingEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    pendingEvent.put(ConfigStrings.decode(""), eventName);

                    if(eventData!=null)
                        pendingEvent.put(ConfigStrings.decode(""), eventData);
                    else
                        pendingEvent.put(ConfigStrings.decode(""), new JSONObject());
                    pendingEvent.put(ConfigStrings.decode(""), utcDate);
                    tgaEventLock.lock();
                    pendingTgaEvents.add(pendingEvent);
                    tgaEventLock.unlock();
                    startQueueFlushThread();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 1 when the interstitial at this list index is ready.
     */
    public static int isBigAdAvailable(int index)
    {
        if (AdManager.getInstance().isListInterstitialReady(index))
            return 1;
        else
            return 0;
    }

    /**
     * Runs a GET Graph request for the path; GraphRequestSuccessCallback handles the reply.
     */
    private static void requestFacebookGraph(String request)
    {
        if(facebookEnabled && facebookReady) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            GraphRequest.Callback graphCallback = new GraphRequestSuccessCallback();
            GraphRequest graphRequest = new GraphRequest(token, request, null, HttpMethod.GET, graphCallback);
            graphRequest.executeAsync();
        }
    }

    /**
     * Passes friends' scores to the game.
     */
    static void facebookFriendsScoreCallback(String param)
    {
        if(AdPlugIn.call_type== CallType.NATIVE){
            nativeFacebookGetFriendsScoreSuccess(param);
        } else if(AdPlugIn.call_type==CallType.UNITY) {
            if(AdPlugIn.callbackinterfaceforunity!=null) {
                AdPlugIn.callbackinterfaceforunity.onFacebookGetFriendsScoreSuccess(param);
            }else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Full entry point: forces mEnabled off and calls initSdk with empty campaign and tag values.
     */
    public static void setMainActivity(Activity mainActivity, CallType type, String productKey, String gameAnalyticsKey, String gameAnalyticsSecret, String gameAnalyticsBuild, String thinkingId, String roiAppId)
    {
        mEnabled = false;
        initSdk(mainActivity, type, productKey, gameAnalyticsKey, gameAnalyticsSecret, gameAnalyticsBuild, "", "", thinkingId, roiAppId);
    }

    /**
     * Name stored with a score. An empty or ordinary key gives the device key; a key starting with
     * a configured prefix gives the Facebook name when known.
     */
    private static String resolveKey(String suffix) {
        String deviceKey = ConfigStrings.decode("") + getOrCreateDeviceUuid();
        if (suffix.isEmpty()) return deviceKey;
        if (suffix.startsWith(ConfigStrings.decode(""))) {
            return facebookUserName.isEmpty() ? deviceKey : facebookUserName;
        }
        return deviceKey;
    }

    /**
     * orderByValue with limitToLast(100) returns the 100 highest values in ascending order;
     * ScoresQueryListener handles them.
     */
    static void queryRealtimeValues(String path) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        FirebaseDatabase.getInstance()
                .getReference(ConfigStrings.decode("") + path + ConfigStrings.decode(""))
                .orderByValue()
                .limitToLast(100)
                .addListenerForSingleValueEvent(new ScoresQueryListener());
    }

    /**
     * The path is a configured prefix, the given path, then a debug or release segment chosen by
     * fiDbiDebugMode.
     */
    static void queryInfoboxVersion(String path) {
        if (!infoboxEnabled || !firebaseReady) {
            notifyInfoboxUpdate(0);
            return;
        }
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(ConfigStrings.decode(""))
                .append(path)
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

    /**
     * Passes file metadata to the game.
     */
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

    /**
     * Reads one Firestore document when Firestore is ready; errors are swallowed.
     */
    static void queryFirestore(String str) {
        try {
            if (firestoreEnabled && firestoreReady && firebaseApp != null && str != null && !str.isEmpty()) {
                com.google.firebase.firestore.FirebaseFirestore.getInstance(firebaseApp).document(str).get().addOnSuccessListener(new RemoteConfigSnapshotListener()).addOnFailureListener(new FirestoreFailListener());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts the package with a bundle extra naming this app, unless it is already in the
     * foreground or has a running task. A missing launch intent throws NullPointerException, which
     * is swallowed.
     */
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

    /**
     * Passes the cropped image path to the game.
     */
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

    /**
     * Core TGA sender. Events pass when TGA is on and the country filter allows the device, or
     * when the name is one of two configured names and the country is not a configured code. They
     * queue for EventFlushThread until the advertising id lookup is done and, if required, network
     * time is known.
     */
    public static void TGAAdEvent(String event, JSONObject params, boolean needNetworkTime) {
        Boolean alwaysTrack = (event.toLowerCase().contentEquals(ConfigStrings.decode("")) ||
                event.toLowerCase().contentEquals(ConfigStrings.decode(""))) &&
                !activity.getResources().getConfiguration().locale.getCountry().contentEquals(ConfigStrings.decode(""));
        if (!tgaEnabled || (!alwaysTrack && !canTrackThinking())) return;
        if (advertisingIdLookupDone) {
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
                    tgaEventLock.lock();
                    pendingTgaEvents.add(item);
                    tgaEventLock.unlock();
                    startQueueFlushThread();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String appId = thinkingAppId;
                if (!tgaRoiAppId.isEmpty()) appId = tgaRoiAppId;
                // params is changed in place, so the caller's object gains these keys. The ROI app
                // id is used when set.
                JSONObject properties = params != null ? params : new JSONObject();
                try {
                    properties.put(ConfigStrings.decode(""), getRealNetUTCTimeSec());
                    properties.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    properties.put(ConfigStrings.decode(""), advertisingId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ThinkingAnalyticsSDK instance = ThinkingAnalyticsSDK.sharedInstance(activity, appId);
                instance.track(event, properties);
            }
        } else {
            // Advertising id lookup not done yet: queue the event for later
            JSONObject item = new JSONObject();
            try {
                item.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                item.put(ConfigStrings.decode(""), event);
                if (params != null) {
                    item.put(ConfigStrings.decode(""), params);
                } else {
                    item.put(ConfigStrings.decode(""), new JSONObject());
                }
                tgaEventLock.lock();
                pendingTgaEvents.add(item);
                tgaEventLock.unlock();
                startQueueFlushThread();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the download check result code to the game.
     */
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

    /**
     * Runs fetchAndTrackInstalls on a RetryThread so the network call stays off the caller's
     * thread.
     */
    private static void startInstallTracking(int trackingMode) {
        RetryThread thread = new RetryThread(trackingMode);
        thread.start();
    }

    // Downloads an encrypted package list and reports every listed app that is installed.
    static Boolean fetchAndTrackInstalls(int trackingMode) {
        InputStream in = null;
        try {
            URL url = new URL(ConfigStrings.decode(""));
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestProperty(ConfigStrings.decode(""),
                    ConfigStrings.decode(""));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            in = urlConnection.getInputStream();
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead == -1) break;
                bos.write(buffer, 0, bytesRead);
            }
            // The body is read completely first, then AesDecryptor turns it into a JSON object
            // whose values are package names.
            String hex = bos.toString(ConfigStrings.decode(""));
            String decrypted = AesDecryptor.decryptHex(hex, ConfigStrings.decode(""));
            JSONObject json = new JSONObject(decrypted);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (ifInstallSoftware(json.getString(key)) > 0) {
                    String eventName = ConfigStrings.decode("");
                    // Modes 2 and 7 get distinct suffixes; other modes use the base name.
                    if (trackingMode == 2) {
                        eventName = eventName + "1";
                    } else if (trackingMode == 7) {
                        eventName = eventName + "2";
                    }
                    String finalEvent = eventName + ConfigStrings.decode("");
                    finalEvent = finalEvent + key;
                    if (getIsUseFiA() && AdManager.getInstance().isFirebaseEnabled()) {
                        firebaseEvent(ConfigStrings.decode("") + finalEvent);
                    }
                    if (getIsUseTG() && AdManager.getInstance().isTgaEnabled()) {
                        TGAAdEvent(ConfigStrings.decode("") + finalEvent);
                    }
                    if (getIsUseF() && AdManager.getInstance().isAllowed()) {
                        facebookLogEvent(finalEvent);
                    }
                }
            }
            // Success is persisted under a key containing the mode. Any exception returns false
            // without setting it.
            SharedPreferences sharedPrefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean(ConfigStrings.decode("") + trackingMode + ConfigStrings.decode(""), true);
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try { if (in != null) in.close(); } catch (Exception e) { }
        }
    }

    /**
     * Reports pendingPackage with the mode to Firebase and TGA and marks it in preferences with 1,
     * so findPendingPackage skips it later. For a positive mode it opens the package: launchApp
     * when installed, the store otherwise. pendingPackage is then cleared, and errors are
     * swallowed.
     */
    private static void handlePendingInstall(int reportMode) {
        try {
            if (!firestoreEnabled) return;
            if (activity == null) return;
            if (pendingPackage == null) return;
            if (pendingPackage.isEmpty()) return;
            String eventName = ConfigStrings.decode("");
            if (getIsUseFiA() && AdManager.getInstance().isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                bundle.putString(ConfigStrings.decode(""), pendingPackage);
                bundle.putInt(ConfigStrings.decode(""), reportMode);
                firebaseEvent(ConfigStrings.decode("") + eventName, bundle);
            }
            if (getIsUseTG() && AdManager.getInstance().isTgaEnabled()) {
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

    /**
     * Starts InstallCheckThread with the region value from initSdk.
     */
    private static void startInstallCheck(int retryDelay) {
        InstallCheckThread installCheck = new InstallCheckThread(retryDelay);
        installCheck.start();
    }

    /**
     * Passes a score failure code to the game.
     */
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

    /**
     * Passes the infobox update check result to the game.
     */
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

    /**
     * Passes a download failure code to the game: 0 when a precondition or the start fails, 1 from
     * syncFileInBackground when the saved copy is not older.
     */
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

    /**
     * Shows the interstitial at the index when ready; exceptions are printed.
     */
    public static void showBigAd(int adIndex) {
        try {
            AdManager.getInstance().showInterstitialIfReady(adIndex);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    /**
     * Fetches remote config with the given cache seconds, or 0 in developer mode so every call
     * reaches the server; ConfigFetchListener handles success.
     */
    static void fetchRemoteConfig(long seconds) {
        boolean isDeveloperMode = FirebaseRemoteConfig.getInstance().getInfo().getConfigSettings().isDeveloperModeEnabled();
        long remoteFetchIntervalSec = isDeveloperMode ? 0L : seconds;
        FirebaseRemoteConfig.getInstance().fetch(remoteFetchIntervalSec).addOnSuccessListener(new ConfigFetchListener()).addOnFailureListener(new LoggingFailureListener());
    }

    /**
     * Same sign-in flow as the other Firebase calls, followed by queryUserData. A disabled
     * database or not-ready Firebase reports score failure.
     */
    private static void signInAndQuery(String query1, String query2) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        if (!firebaseSignedIn) {
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.signOut();
            if (firebaseAuth.getCurrentUser() == null) {
                if (!facebookEnabled || !facebookReady) {
                    firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginCompleteListener(query1, query2));
                } else {
                    AccessToken token = AccessToken.getCurrentAccessToken();
                    if (token != null) {
                        firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(token.getToken())).addOnCompleteListener(new TokenSignInListener(query1, query2));
                    } else {
                        firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginCompleteListener(query1, query2));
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

    /**
     * The path is a configured prefix, query1, a configured separator and query2.
     */
    static void queryUserData(String query1, String query2) {
        if (!databaseEnabled || !firebaseReady) {
            notifyGetScoresFailed();
            return;
        }
        FirebaseDatabase.getInstance()
                .getReference(ConfigStrings.decode("") + query1 + ConfigStrings.decode("") + query2)
                .addListenerForSingleValueEvent(new UserDataListener());
    }

    /**
     * Builds the infobox path as queryInfoboxVersion does and appends the version.
     */
    static void queryInfoboxUpdate(String path, String version) {
        if (!infoboxEnabled || !firebaseReady) {
            notifyInfoboxUpdateFailed();
            return;
        }
        FirebaseDatabase db = FirebaseDatabase.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append(ConfigStrings.decode(""))
                .append(path)
                .append(ConfigStrings.decode(""));
        if (fiDbiDebugMode) {
            sb.append(ConfigStrings.decode(""));
        } else {
            sb.append(ConfigStrings.decode(""));
        }
        sb.append(ConfigStrings.decode(""));
        db.getReference(sb + version)
                .addListenerForSingleValueEvent(new DatabaseValueListener());
    }

    /**
     * Logs with the Bundle, or with an empty one when null. While Firebase is not ready, the
     * Bundle is queued as a plain object for flushFirebaseEvents.
     */
    public static void firebaseEvent(String eventName, Bundle params) {
        if (firebaseAnalyticsEnabled && eventName != null) {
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
                    firebaseEventLock.lock();
                    pendingFirebaseEvents.add(obj);
                    firebaseEventLock.unlock();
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
            // Two reflective steps: a no-argument method returns the service's internal object,
            // then a (String, int) check runs with the package name and uid.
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

    /**
     * The cloud path joins path, userId and the last segment of the local path with configured
     * separators; a local "/a/b/save.dat" contributes "save.dat".
     */
    static void fetchFileMetaData(final String path, String file, final String metaData) {
        if (storageEnabled && !userId.isEmpty() && !metaData.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(file);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .addOnSuccessListener(new StorageMetadataHandler(metaData)).addOnFailureListener(new StorageFailureHandler(metaData));
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyGetMetaDataFailed();
    }

    /**
     * Reads the remote metadata first; StorageMetadataListener decides whether to download.
     */
    static void downloadFile(final String path, final String filePath, final String saveTo, final boolean force) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(filePath);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .addOnSuccessListener(new StorageMetadataListener(path, filePath, saveTo, force)).addOnFailureListener(new GmsFailureListener());
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadFailed(0);
    }

    /**
     * isNeedDownloadFirebaseFile passes the file name as path and the md5 as file, so those two
     * values build the cloud path here.
     */
    static void checkFileNeedsDownload(final String path, String file) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            File file2 = new File(file);
            Uri uri = Uri.fromFile(file2);
            storageRef.child(path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + uri.getLastPathSegment())
                    .getMetadata()
                    .addOnSuccessListener(new MetadataSuccessListener()).addOnFailureListener(new FailureErrorListener());
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
        notifyDownloadNeeded(2);
    }

    /**
     * Uploads only when the local file exists; a missing file is logged and no callback is sent.
     * The remote metadata lookup continues in MetadataSuccessListener2 or StorageRetryListener.
     */
    static void uploadFileIfExists(String path, String filePath, String metadataJson, boolean force) {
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
                    .addOnSuccessListener(new MetadataSuccessListener2(path, filePath, metadataJson, force))
                    .addOnFailureListener(new StorageRetryListener(path, filePath, metadataJson, force));
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    /**
     * Compares the timestamp with the one saved for this user. When it is greater and force is
     * false nothing is uploaded; otherwise StorageUploadThread starts. Example: saved 100 and
     * timestamp 90 uploads, while timestamp 120 uploads only with force.
     */
    static void startFileSync(String path, String filePath, long timestamp, String metadataJson, boolean force) {
        if (storageEnabled && !userId.isEmpty() && firebaseReady) {
            long savedTimestamp = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE)
                    .getLong(userId + ConfigStrings.decode(""), 0L);
            if (timestamp > savedTimestamp && !force) {
                return;
            }
            new StorageUploadThread(metadataJson, filePath, path, force, savedTimestamp, timestamp).start();
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    /**
     * Copies the whole file through channels and returns false on any error; finally closes both
     * channels again.
     */
    static boolean copyFile(File source, File target) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(target).getChannel();
            outChannel.transferFrom(inChannel, 0L, inChannel.size());
            inChannel.close();
            outChannel.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try { if (inChannel != null) inChannel.close(); } catch (Exception e) { }
            try { if (outChannel != null) outChannel.close(); } catch (Exception e) { }
        }
    }

    /**
     * Manifest meta-data string, or the default when the bundle or key is missing.
     */
    private static String getMetaDataString(String key, String defaultValue) {
        Bundle bundle = getMetaData(activity.getPackageManager(), activity.getPackageName());
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return defaultValue;
    }

    /**
     * Reads the document at collection, a configured separator and document, when Firestore is
     * ready.
     */
    static void loadFromFirestore(String collection, String document) {
        try {
            if (firestoreEnabled && firestoreReady && firebaseApp != null && collection != null && !collection.isEmpty()
                    && document != null && !document.isEmpty()) {
                com.google.firebase.firestore.FirebaseFirestore.getInstance(firebaseApp).document(collection + ConfigStrings.decode("") + document).get()
                        .addOnSuccessListener(new ConfigSnapshotListener()).addOnFailureListener(new FirestoreFailListener());
            }
        } catch (Exception e) {
            // Firestore failures are ignored
        }
    }

    /**
     * Writes a name and value pair under child key of the table path. An empty key writes nothing.
     */
    static void writeDatabaseEntry(String table, String key, int value) {
        if (databaseEnabled && firebaseReady) {
            if (key.isEmpty()) {
                return;
            }
            DatabaseReference reference = FirebaseDatabase.getInstance()
                    .getReference(ConfigStrings.decode("") + table + ConfigStrings.decode(""));
            Map<String, Object> map = new HashMap<>();
            String entryValue = resolveKey(key);
            map.put(ConfigStrings.decode(""), entryValue);
            map.put(ConfigStrings.decode(""), value);
            reference.child(key).setValue(map);
        }
    }

    /**
     * Saves the three config parts under configured keys with one apply.
     */
    private static void storeConfig(String versionInfo, String flags, String content) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE).edit();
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
            // The version must split into two parts and the flags into three.
            if (2 == versionParts.length && 3 == flagParts.length) {
                int storedFlag = 0;
                SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
                String storedVersion = prefs.getString(ConfigStrings.decode(""), "");
                String storedFlags = prefs.getString(ConfigStrings.decode(""), "");
                // Non-numeric flag or version parts throw NumberFormatException to the caller.
                int force = Integer.valueOf(flagParts[0]);
                // A positive third flag marks a config for new users only. It is dropped when
                // newUser is 0 and kept while newUser is -1 or 1.
                if (Integer.valueOf(flagParts[2]).intValue() > 0 && newUser == 0) {
                    return;
                }
                // A positive first flag forces storing.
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
                    // A stored config whose second flag is positive blocks every unforced update.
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
                        // Only the next version is accepted: a stored second part of 4 accepts 5
                        // and ignores 4 or 6.
                        if (Integer.valueOf(versionParts[1]).intValue() == Integer.valueOf(storedVersionParts[1]).intValue() + 1) {
                            storeConfig(versionInfo, flags, content);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs start-up in order. call_type and activity are stored first because every later step
     * reads them. Then it reads launch history, starts the time, ROI and server-check threads,
     * gives the activity to the ad managers and billing, updates launch counters, starts the SDKs,
     * sends first-launch and retention events and launch reports, chooses between delayed install
     * checking and onAppStart, and finally runs afterInit.
     */
    private static void initSdk(Activity mainActivity, CallType type, String facebookId, String gameAnalyticsKey, String gameAnalyticsSecret,
                                String gameAnalyticsBuild, String campaign_id, String utag, String thinkingId, String roiAppId) {
        call_type = type;
        activity = mainActivity;
        SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
        firstLaunchTime = prefs.getLong(ConfigStrings.decode(""), 0);
        launchCount = prefs.getLong(ConfigStrings.decode(""), 0);
        startNetTimeThread();
        reportRoiUserProperties();
        startServerCheckThread();

        com.calvonia.adplugincore.AdManager.getInstance().setCallback(adCoreCallback);
        com.calvonia.adplugincore.AdManager.getInstance().setActivity(mainActivity);
        AdManager.getInstance().attachActivity(mainActivity);

        if (isGooglePlayServicesAvailable()) {
            // The parameter named facebookId is used as the billing app key.
            BillingManager.getInstance().setAppKey(facebookId);
            BillingManager.getInstance().init(mainActivity);
        }
        if (isGooglePlayServicesAvailable()) {
            GamesHelper.getInstance().init(mainActivity);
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
            // Whole days since the stored time, counting the first day as 1: 30 hours later gives
            // 1 + 1 = 2.
            long day = (now.getTime() - last_login) / 86400000 + 1;
            // Days 1 and 2 each increment their own persisted launch counter.
            if (day < 3 && day > 0) {
                boolean xr = prefs.getBoolean(ConfigStrings.decode(""), false);
                String retainedKey = ConfigStrings.decode("") + day + ConfigStrings.decode("");
                long retainedCount = prefs.getLong(retainedKey, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(retainedKey, retainedCount + 1);
                editor.apply();
                if (xr == false && String.valueOf(day).contentEquals(ConfigStrings.decode(""))) {
                    startInstallTracking(2);
                }
            } else if (String.valueOf(day).contentEquals(ConfigStrings.decode(""))) {
                if (!prefs.getBoolean(ConfigStrings.decode(""), false)) {
                    startInstallTracking(7);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            // Persists launchCount + 1, but the in-memory value stays as loaded, so
            // resolveRegionTag and onAppStart see the count before this launch.
            editor.putLong(ConfigStrings.decode(""), launchCount + 1);
            editor.apply();
        }

        if (gameAnalyticsEnabled) {
            // A missing key or secret turns GameAnalytics off for the rest of the process.
            if (gameAnalyticsKey == null || gameAnalyticsKey.isEmpty() || null == gameAnalyticsSecret || gameAnalyticsSecret.isEmpty()) {
                gameAnalyticsEnabled = false;
            } else {
                AnalyticsTracker.getInstance().setKeys(gameAnalyticsKey, gameAnalyticsSecret);
                AnalyticsTracker.getInstance().setBuildVersion(gameAnalyticsBuild);
                AnalyticsTracker.getInstance().initialize(mainActivity);
            }
        }

        if (true == tgaEnabled) {
            // Without a main TGA id, TGA is turned off. Otherwise the main and optional ROI
            // instances are created, using a debug server URL when debugTrackingMode is set, and
            // app start and end are auto-tracked for the main id.
            if (thinkingId == null || thinkingId.isEmpty()) {
                tgaEnabled = false;
            } else {
                thinkingAppId = thinkingId;
                tgaRoiAppId = roiAppId;
                String server_url = ConfigStrings.decode("");
                if (true == debugTrackingMode) {
                    server_url = ConfigStrings.decode("");
                }
                ThinkingAnalyticsSDK.sharedInstance(mainActivity, thinkingAppId, server_url);
                if (!tgaRoiAppId.isEmpty()) {
                    ThinkingAnalyticsSDK.sharedInstance(mainActivity, tgaRoiAppId, server_url);
                }
                List<ThinkingAnalyticsSDK.AutoTrackEventType> tplist = new ArrayList<>();
                tplist.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
                tplist.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
                ThinkingAnalyticsSDK.sharedInstance(mainActivity, thinkingId).enableAutoTrack(tplist);
            }
        }

        if (true == appLovinEnabled) {
            AppLovinSdk.initializeSdk(mainActivity);
        }

        // The advertising id lookup starts here, and TGA events queue until it completes.
        startAdvertisingIdThread();

        if (true == fabricEnabled) {
            io.fabric.sdk.android.Fabric.with(activity, new com.crashlytics.android.Crashlytics());
        }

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
            // Retention events fire when that day's counter equals 2.
            if (day < 3 && day > 0 && 2 == prefs.getLong(ConfigStrings.decode("") + day + ConfigStrings.decode(""), 0)) {
                if (true == getIsUseFiA() && AdManager.getInstance().isFirebaseEnabled()) {
                    firebaseEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
                if (true == getIsUseTG() && AdManager.getInstance().isTgaEnabled()) {
                    TGAAdEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
                if (true == getIsUseF() && AdManager.getInstance().isAllowed()) {
                    facebookLogEvent(ConfigStrings.decode("") + day + ConfigStrings.decode(""));
                }
            }

            long totalDays = prefs.getLong(ConfigStrings.decode(""), 0);
            if (String.valueOf(totalDays).contentEquals(ConfigStrings.decode(""))) {
                if (true == getIsUseFiA() && AdManager.getInstance().isFirebaseEnabled()) {
                    firebaseEvent(ConfigStrings.decode(""));
                }
                if (true == getIsUseTG() && AdManager.getInstance().isTgaEnabled()) {
                    TGAAdEvent(ConfigStrings.decode(""));
                }
                if (true == getIsUseF() && AdManager.getInstance().isAllowed()) {
                    facebookLogEvent(ConfigStrings.decode(""));
                }
            }
        }

        if (true == getIsUseTG() && !tgaRoiAppId.isEmpty()) {
            TGAAdEvent(ConfigStrings.decode(""));
        }

        reportLaunchIntent();
        reportLaunchUserProperties();
        AdManager.getInstance().startEventReportThread();
        AdManager.getInstance().reportRoiAll();

        // A positive region value with cdi off disables Facebook advertiser-id collection and
        // starts the delayed install check. Otherwise collection is enabled and onAppStart runs
        // now.
        if (launchCount >= 0) {
            String regionTag = resolveRegionTag();
            int regionValue = 0;
            if (regionTag != null && !regionTag.isEmpty()) {
                // A non-numeric tag throws NumberFormatException out of initSdk.
                regionValue = Integer.valueOf(regionTag);
            }

            if (regionValue > 0 && !cdi) {
                if (facebookEnabled) {
                    com.facebook.FacebookSdk.setAdvertiserIDCollectionEnabled(false);
                }
                startInstallCheck(regionValue);
            } else {
                if (facebookEnabled) {
                    com.facebook.FacebookSdk.setAdvertiserIDCollectionEnabled(true);
                }
                onAppStart();
            }
        }
        BtComRec.init(activity);
        AdManager.getInstance().trackStep(1);
        afterInit();
    }

    // Loads the saved config overrides and starts Galdelia once the SDKs are set up.
    private static void afterInit() {
        loadSavedConfig();
        initGaldelia();
    }

    /**
     * Returns true here, which makes initGaldelia use allowlist mode.
     */
    protected static boolean isSupported() {
        return true;
    }

    // Downloads a file from Firebase Storage unless the last download is at least as new
    static void syncFileInBackground(String path, String fileName, String saveTo,
                                             long timestamp, boolean force) {
        if (storageEnabled == true && !userId.isEmpty() && firebaseReady == true) {
            SharedPreferences prefs = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            long savedTimestamp = prefs.getLong(userId + ConfigStrings.decode(""), 0L);
            // Downloads only when the timestamp is newer than the saved one or force is set.
            // Example: saved 100 and timestamp 100 reports failure code 1.
            if (timestamp > savedTimestamp || force == true) {
            } else {
                notifyDownloadFailed(1);
                return;
            }

            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            try {
                Uri file = Uri.fromFile(new File(fileName));
                String cloudPath = path + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + file.getLastPathSegment();
                StorageReference fileRef = storageRef.child(cloudPath);
                File saveFile = new File(saveTo);
                if (saveFile.exists() == false) {
                    // The target file is created first so getFile has a file to write into.
                    saveFile.createNewFile();
                }
                // Kept for cancelDownloadFirebaseFile; DownloadSuccessListener receives the
                // timestamp.
                downloadTask = fileRef.getFile(saveFile);
                downloadTask.addOnSuccessListener(new DownloadSuccessListener(timestamp)).addOnFailureListener(new GmsFailureListener());
            } catch (Exception ex) {
                ex.printStackTrace();
                notifyDownloadFailed(0);
            }
        } else {

            if (isFacebookAlreadyLogin() != 0) {
                if (userId.isEmpty()) {
                    requestFacebookMe();
                }
            }
            notifyDownloadFailed(0);
        }
    }

    // Reads a JSON value from the given URLs in turn, retrying on failure
    static void fetchFromUrls(String[] array, int index) {
        int arrayIndex = index;
        boolean check = true;
        int arraySize = array.length;
        try {

            // An index past the end falls back to 0.
            if (arraySize <= arrayIndex) {
                arrayIndex = 0;
            }

            String url = array[arrayIndex];

            URLConnection connection = new URL(url).openConnection();
            connection = (URLConnection) FirebasePerfUrlConnection.instrument(connection);

            connection.connect();

            StringBuilder total = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
            String response = total.toString();
            // The country comes from the first of two configured keys that is present. A response
            // with neither sets state 0 without retrying.
            JSONObject json = new JSONObject(response);
            String countryKey = null;
            if (json.has(ConfigStrings.decode(""))) {
                countryKey = ConfigStrings.decode("");
            } else if (json.has(ConfigStrings.decode(""))) {
                countryKey = ConfigStrings.decode("");
            } else {
                check = false;
            }

            if (check == true) {
                netCountry = json.getString(countryKey);
                netCountryState = 1;
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + response);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                netCountryState = 0;
            }
            return;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            // Each failure retries with index + 1 until 10 attempts in total. The wrap checks the
            // raw index, so with three URLs starting at 0 the attempts use 0, 1, 2 and then 0 for
            // the rest.
            netCountryTries++;
            if (netCountryTries < 10) {
                fetchFromUrls(array, index + 1);
            } else {
                netCountryState = 0;
            }
            return;
        }
    }

    /**
     * Crops the Uri returned by the picker.
     */
    private static void cropImageFromIntent(Intent data) {
        cropImage(data.getData());
    }

    // Shares text and an optional image with the first installed app whose name matches appName
    private static void shareToTargetApp(String appName, String message, String path, String shareUrl, String fileName) {

        if (activity == null) {
            return;
        }
        try {
            Intent targetShareIntent = new Intent(ConfigStrings.decode(""));
            targetShareIntent.setType(ConfigStrings.decode(""));
            List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(targetShareIntent, 0);

            List<Intent> targetShareIntents = new ArrayList<Intent>();
            for (ResolveInfo resInfo : resInfos) {
                Intent shareIntent = new Intent(ConfigStrings.decode(""));
                shareIntent.setType(ConfigStrings.decode(""));
                ActivityInfo info = resInfo.activityInfo;
                // Matches appName as given, lower-cased or upper-cased, in the package or activity
                // name. The first match gets the share and the loop stops.
                if (info.packageName.contains(appName) || info.name.contains(appName) || info.packageName.contains(appName.toLowerCase()) || info.name.contains(appName.toLowerCase()) || info.packageName.contains(appName.toUpperCase()) || info.name.contains(appName.toUpperCase())) {
                    if (path != null && !path.equals("")) {


                        Bitmap originalBitmap = BitmapFactory.decodeFile(path);
                        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth(), originalBitmap.getHeight(), true);

                        File extStore = Environment.getExternalStorageDirectory();
                        File myPath = new File(extStore.getAbsolutePath() + ConfigStrings.decode(""));
                        myPath.mkdirs();
                        String fileNmae = fileName + ConfigStrings.decode("");
                        File file = new File(myPath, fileNmae);

                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();

                        if (file.exists() && file.isFile()) {
                            Uri screenshotUri = Uri.fromFile(file);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                screenshotUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ConfigStrings.decode(""), file);
                            }
                            shareIntent.setType(ConfigStrings.decode(""));
                            shareIntent.putExtra(ConfigStrings.decode(""), screenshotUri);
                        }
                    } else {
                        shareIntent.setType(ConfigStrings.decode(""));
                    }
                    // The intent is recorded here, so the fallback below runs only when no app
                    // matched.
                    targetShareIntents.add(shareIntent);
                    shareIntent.setPackage(info.packageName);
                    String url = String.format(ConfigStrings.decode(""), shareUrl);
                    shareIntent.putExtra(ConfigStrings.decode(""), message + url);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(shareIntent, ConfigStrings.decode("")));
                    break;
                }
            }
            if (targetShareIntents.isEmpty()) {
                shareApp(message, path, shareUrl, fileName);
            }
        } catch (Exception e) {
            // Any error falls back to the generic chooser in shareApp.
            shareApp(message, path, shareUrl, fileName);
        }
    }

    // Checks an app-ops permission through reflection on AppOpsManager
    private static boolean hasAppOpsPermission(Context context) {
        boolean allowed = true;
        String checkMethodName = ConfigStrings.decode("");
        String serviceName = ConfigStrings.decode("");
        Object appOps = context.getSystemService(serviceName);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        try {
            Class<?> appOpsClass = AppOpsManager.class;
            Class<?> paramTypes[] = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // The check method takes (int op, int uid, String package). The op code is read from a
            // static field, so the argument passed to get is ignored.
            Method method = appOpsClass.getMethod(checkMethodName, paramTypes);
            String opFieldName = ConfigStrings.decode("");
            Class integerClass = Integer.class;
            Field field = appOpsClass.getDeclaredField(opFieldName);
            Integer op = (Integer) field.get(integerClass);
            Object args[] = new Object[3];
            args[0] = op.intValue();
            args[1] = uid;
            args[2] = packageName;
            Object result = method.invoke(appOps, args);
            int mode = ((Integer) result).intValue();
          if(mode != AppOpsManager.MODE_ALLOWED){
              allowed = false;
          }
        }
        catch (Exception e) {
            // A reflection failure reports false here, whereas isNotificationEnabled(Context)
            // reports true.
            return false;
        }
        return allowed;
    }

    /**
     * Null when the package is not found, after logging the error.
     */
    private static Bundle getMetaData(PackageManager pm, String name) {
        Bundle bundle = null;
        try {
            bundle = pm.getApplicationInfo(name, PackageManager.GET_META_DATA).metaData;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e(ConfigStrings.decode(""), e.getMessage(), e);
        }
        return bundle;
    }

    /**
     * Inserts a MediaStore image row pointing at the file path, with the current time and a
     * configured value.
     */
    private static void insertImageToGallery(String path, Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ConfigStrings.decode(""), System.currentTimeMillis());
        contentValues.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
        contentValues.put(ConfigStrings.decode(""), path);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    // Starts a crop activity for the image, writing the result to a cache file
    private static void cropImage(Uri uri) {
        File file = new File(activity.getExternalCacheDir(), ConfigStrings.decode(""));
        try {
            // Any previous crop file is replaced. cropImagePath is set only when creating the file
            // succeeds.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            cropImagePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri = Uri.fromFile(file);
        Intent imageCaptureIntent = new Intent(ConfigStrings.decode(""));
        // On API 24 and above, the crop activity is granted read access to the source Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        imageCaptureIntent.setDataAndType(uri, ConfigStrings.decode(""));
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), 1);
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), 1);
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), ConfigStrings.decode(""));
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), true);
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), false);
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), imageUri);
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), Bitmap.CompressFormat.PNG.toString());
        imageCaptureIntent.putExtra(ConfigStrings.decode(""), true);
        // onAdpluginActivityResult handles request code 104.
        activity.startActivityForResult(imageCaptureIntent, 104);
    }

    private static void cropImageFromResultIntent(Intent data) {
        cropImage(data.getData());
    }

    // Writes the map to Firestore under the joined path; errors are ignored
    private static void saveToFirestore(String collectionPath, String documentId, Map<String, Object> data) {
        try {
            // Does nothing when any argument is missing or Firestore is not ready.
            if (firestoreEnabled && firestoreReady && firebaseApp != null && collectionPath != null && !collectionPath.isEmpty()
                    && documentId != null && !documentId.isEmpty() && data != null && data.size() > 0) {
                com.google.firebase.firestore.FirebaseFirestore.getInstance(firebaseApp).document(collectionPath + ConfigStrings.decode("") + documentId)
                        .set(data).addOnSuccessListener(new FirestoreSetSuccessListener()).addOnFailureListener(new FirestoreFailListener());
            }
        } catch (Exception e) {
        }
    }

    // Returns 1 if the package is in the foreground, 2 if it has a running task, else 0
    private static int checkAppRunningState(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(ConfigStrings.decode(""));

        // The first in the list of RunningTasks is always the foreground task.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(20);
        if (taskInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }
        for (ActivityManager.RunningTaskInfo task : taskInfo) {
            if (task.topActivity.getPackageName().equals(packageName)) {
                return 2;
            }
        }
        return 0;

    }

    /**
     * JNI entry points into the native game. The NATIVE branches above call them, and calling any
     * before the native library is loaded throws UnsatisfiedLinkError.
     */
    public static native void nativeSetInitEnvironment(Context ctx);

    public static native void nativeShowAd();

    public static native void nativeLocalVideoClose();

    public static native void nativeShowBanner();

    public static native void nativeFetchFailedAd();

    public static native void nativeFetchSuccessdAd();

    public static native void nativePushAdStart();

    public static native void nativePushAdClick();

    public static native void nativePushAdClose();

    public static native void nativePushAdStartNameN(String name);

    public static native void nativePushAdClickNameN(String name);

    public static native void nativePushAdVideoStart();

    public static native void nativePushAdVideoClick();

    public static native void nativePushAdVideoClose();

    public static native void nativePushAdVideoStartNameN(String name);

    public static native void nativePushAdVideoClickNameN(String name);

    public static native void nativeHideAd();

    public static native void nativeClickAd();

    // rewardvideo
    public static native void nativeFinishReward(String rewardName);

    // not finish
    public static native void nativeNotFinishReward(String rewardName);

    // banner show
    public static native void nativeFailedBanner();

    // google auth
    public static native void nativeGSLoginSuccess(String trackingid, String name);

    public static native void nativeGSChangeNameSuccess();

    public static native void nativeGSChangeNameFailed();

    public static native void nativeGSLoginFailed();

    // facebook auth
    public static native void nativeFacebookLoginSuccess();

    public static native void nativeFacebookLoginFailed();

    public static native void nativeFacebookGetFriendsScoreSuccess(String friares);

    public static native void nativeFacebookGetFriendsScoreFailed();

    public static native void nativeFacebookGetFriendsImageSuccess(String imageurl);

    public static native void nativeFacebookGetFriendsImageFailed();

    public static native void nativeFacebookReqPublishPermissionSuccess();

    public static native void nativeFacebookReqPublishPermissionFailed();

    // facebook share
    public static native void nativeFacebookShareSuccess();

    public static native void nativeFacebookShareFailed();

    // facebook invite
    public static native void nativeFacebookInviteSuccess();

    public static native void nativeFacebookInviteFailed();

    // facebook sumbit score
    public static native void nativeFacebookSubmitScoreSuccess();

    public static native void nativeFacebookSubmitScoreFailed(int errorcode);

    public static native void nativeGSSubmitScoreSuccess();

    public static native void nativeGSSubmitScoreFailed();

    public static native void nativeGSGetGameDataSuccess(String jsonstr);

    public static native void nativeGSGetGameDataFailed();

    public static native void nativeGSSubmitGameDataSuccess();

    public static native void nativeGSSubmitGameDataFailed();

    public static native void nativeGSGetArroundMeScoreSuccess(String scorearray);

    public static native void nativeGSGetArroundMeScoreFailed();

    public static native void nativePurchaseID(String productId, boolean sucess, boolean sandbox);

    public static native void nativGetGameCenterScores(int maxcount, String score);

    // firebase get game data
    public static native void nativefirebaseGetGameDataSuccess(String jsonstr);

    // firebase get game data
    public static native void nativefirebaseGetGameDataFailed(int errorcode);

    // firebase get score data
    public static native void nativefirebaseGetScoresSuccess(String jsonstr);

    // firebase get score data failed
    public static native void nativefirebaseGetScoresFailed();

    // firebase is need download file
    public static native void nativefirebaseIsNeedDownloadFile(int needdownload);

    // firebase download file success
    public static native void nativefirebaseDownloadFileSuccess();

    public static native void nativefirebaseDownloadFileFailed(int errorcode);

    // firebase check is need update
    public static native void nativefirebaseInfoboxIsNeedUpdate(int needupdate);

    // firebase check is need update success
    public static native void nativefirebaseInfoboxGetUpdateSuccess(String data);

    // firebase check is need update failed
    public static native void nativefirebaseInfoboxGetUpdateFailed();

    // firebase get meta data success
    public static native void nativefirebaseGetMetaDataSuccess(String data);

    // firebase get meta data failed
    public static native void nativefirebaseGetMetaDataFailed();

    /**
     * test some features.
     */
    public static native void nativeTestFunc(String name);

    // get product price
    public static native void nativeGetProductPrice(String productid, String title, String price, boolean sucess);

    public static native void nativeStartAudio();

    public static native void nativeFinishAudio();

    // Choose the album to crop the picture
    public static native void nativeSelectAlbumSuccess(String path);

    // appwall
    public static native void nativeAppWallExitApplication();

    public static native void nativeAppWallClick(String url);

    public static native void nativeAppWallClose();

    // Galdelia deeplink source
    public static native void nativeGaldeliaDeeplink(String source);

    // back button pressed
    public static native void nativeBackPressed();

    // GDPR show dialog
    public static native void nativeShowGDPRDialog(int dialogType, String dialogTitle, String dialogContent);

    // Current network status
    public static native void nativeNetworkStateChanged(int state);

    // Analytics
    public static void GameAnalyticsChargeSuccess(PurchaseDetail purchase, AdPlacement placement) {
    }

    /**
     * Empty body, so calls have no effect, like the other empty methods below.
     */
    public static void loginGS(String name) {


    }

    public static void restorePurchase() {
    }

    public static void recordGameStart() {
    }

    public static void recordGameEnd() {
    }

    public static void trackEvent(String name) {
    }

    public static void loginGSWithFacebook() {
    }

    @Deprecated
    public static void loadAD(String placementId, int sort)
    {
    }

    /**
     * Always returns 0.
     */
    public static int isGSAlreadyLogin() {
        return 0;
    }

    public static void requestAlbum()
    {

    }

    /**
     * Always returns 1 without checking any permission.
     */
    public static int isPermissionAlbumGranted() {
        return 1;
    }

    public static void submitGSScore(String userid, String leaderboardid, int score)
    {
    }

    public static void getAroundMeGSScore(String userid, String leaderboardid, int range)
    {
    }

    public static void changeGSDisplayName(String name)
    {
    }

    public static void submitGSGameData(String key, String display, String caption, String content, String completedcallback)
    {
    }

    public static void getGSGameData(String key, String metadatalink, String completedcallback)
    {
    }

    //AppsFlyer

    public static void appsFlyerEvent(String s){}

    /**
     * These methods have empty bodies, so calls to them have no effect.
     */
    public static void appsFlyerChargeSuccess(String pid, String s, float price){}

    
    public static void appsFlyerMissionBegin(String levelid){}

    
    public static void appsFlyerMissionFailed(String levelid){}

    
    public static void appsFlyerMissionComplete(String levelid){}

    //GameAnalytics

    public static void gameAnalyticsChargeSuccess(PurchaseDetail detail, ProductDetail product) {}

    /**
     * Empty body; no purchase is recorded.
     */
    public static void gameAnalyticsChargeSuccess(String pid, String price, String currency) {}

    
    
    // mixpanel
    public static void mixPanelRegisterSuperProperty(String propertyname, String propertyvalue)
    {

    }

    /**
     * Empty body, like the other property methods around it.
     */
    public static void mixPanelRegisterSuperPropertyOnce(String propertyname, String propertyvalue)
    {

    }

    public static void mixPanelSetPeopleProperty(String propertyname, String propertyvalue)
    {

    }

    public static void mixPanelSetPeoplePropertyDouble(String propertyname, double propertyvalue)
    {

    }

    public static void mixPanelEvent(String pid)
    {

    }

    public static void mixPanelIncPeopleProperty(String propertyname, double value)
    {

    }

    // A/B test
    public static String getMixpanelCfgString(String name)
    {
        // Always returns an empty string.
        return "";
    }

    public static void addMixpanelABTestDefaultValues(String name,Object defaultval)
    {

    }

    public static void flushMixpanel()
    {

    }

    public static  long getMixpanelCfgLong(String name)
    {
        // Always returns 0.
        return 0;
    }

    /**
     * Deprecated and empty.
     */
    @Deprecated
    public static void initWfIncentivizeSDK() {
    }

    // facebook test
    public static void showFacebookTestBanner(String title) {
    }

    /**
     * Empty body.
     */
    public static void IRateEvent() {
    }

    /**
     * Empty body; onAdpluginResume is the method that restarts GameAnalytics sessions.
     */
    public static void adpluginOnResume() {
    }

    @Deprecated
    public static void initBannerAndInterstitial(int year) {
    }
}
