package com.calvonia.adplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import com.facebook.AccessToken;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {
    static boolean enabled = true;
    private static boolean initialized;
    static AdvertisingIdClient.Info advertisingInfo;
    static String cachedDbData = "";
    static Date lastFetchDate;
    static FirebaseAuth firebaseAuth;
    static Activity activity;
    private static com.facebook.i_2 facebookCallbackManager;
    static AdView adView;
    static boolean bannerShowing;
    private static boolean adsStarted;
    static boolean rewardedAdReady;
    static boolean firebaseReady;
    static boolean facebookLoggedIn;
    private static boolean interstitialAdReady;
    private static boolean gameAnalyticsEnabled;
    static boolean remoteConfigEnabled = true;
    static boolean databaseEnabled;
    static boolean cloudFileEnabled;
    static boolean analyticsEnabled = true;
    static boolean infoboxEnabled;
    static boolean rankIdEnabled;
    static boolean gameCenterEnabled;
    static Boolean dbDataRefreshAllowed = true;
    static Boolean firebaseSignedIn;
    static String facebookUserId;
    static String facebookUserName;
    static String deviceUserId;
    static long firstTimeSec;
    static String appVersionName;
    private static String installReferrer;
    static String userCountry;
    static String userLanguage;
    static short remoteConfigState;
    static String firebaseTestValues;
    static String firebaseTestIds;
    static int retryCount;
    static String pushToken;
    static long sessionStartTime;
    static long remoteConfigFetchTime;
    private static Set<String> enabledFeatures;
    static ArrayList<JSONObject> pendingScores;
    static ArrayList<JSONObject> eventQueue;
    static ArrayList<JSONObject> pendingUserProperties;
    private static boolean facebookLoginPending;
    static Lock scoresLock;
    static Lock eventQueueLock;
    static Lock userPropertiesLock;
    public static CallType call_type;
    public static UnityCallback callbackinterfaceforunity;
    private static AdCallback adCoreHelper;
    static String firebaseToken;

    public static void firebaseSetUserProperty(String name, String value) {
        if (analyticsEnabled && name != null && value != null) {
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
                    userPropertiesLock.lock();
                    pendingUserProperties.add(object);
                    userPropertiesLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void forceDownloadFirebaseFile(String path, String fileName, String data) {
        if (cloudFileEnabled && !facebookUserId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                downloadFirebaseFile(path, fileName, data, true);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new DownloadFileFacebookSignInListener(path, fileName, data));
                        } else {
                            firebaseAuth.c().a(new DownloadFileAnonymousSignInListener(path, fileName, data));
                        }
                    } else {
                        firebaseAuth.c().a(new DownloadFileGuestSignInListener(path, fileName, data));
                    }
                } else {
                    firebaseSignedIn = true;
                    downloadFirebaseFile(path, fileName, data, true);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && facebookUserId.isEmpty()) {
            requestFacebookUserInfo();
        }
        notifyDownloadFileResult(0);
    }

    public static void forceUploadFirebaseFile(String path, String fileName, String data) {
        if (cloudFileEnabled && !facebookUserId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                uploadFirebaseFile(path, fileName, data, true);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new UploadFileFacebookSignInListener(path, fileName, data));
                        } else {
                            firebaseAuth.c().a(new UploadFileAnonymousSignInListener(path, fileName, data));
                        }
                    } else {
                        firebaseAuth.c().a(new UploadFileGuestSignInListener(path, fileName, data));
                    }
                } else {
                    firebaseSignedIn = true;
                    uploadFirebaseFile(path, fileName, data, true);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && facebookUserId.isEmpty()) {
            requestFacebookUserInfo();
        }
    }

    public static void gameAnalyticsEvent(String event) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackEvent(event);
        }
    }

    public static void gameAnalyticsEventData(String event, String key, String value) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackEventData(event, key, value);
        }
    }

    public static void gameAnalyticsEventData_2(String event, String key1, String value1, String key2, String value2) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackEventDataExtended(event, key1, value1, key2, value2);
        }
    }

    public static void gameAnalyticsGetGoal(String goal, int amount) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackGetGoal(goal, amount);
        }
    }

    public static void gameAnalyticsMissionBegin(String mission) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackMissionBegin(mission);
        }
    }

    public static void gameAnalyticsMissionComplete(String mission) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackMissionComplete(mission);
        }
    }

    public static void gameAnalyticsMissionFailed(String mission, String reason) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackMissionFailed(mission, reason);
        }
    }

    public static void gameAnalyticsUseGoal(String goal, int amount) {
        if (gameAnalyticsEnabled) {
            GameAnalyticsManager.getInstance().trackUseGoal(goal, amount);
        }
    }

    public static void gameLoadFinish() {
        AdManager.getInstance().reportPlayTime();
    }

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

    public static void getAllProductsInfo(String[] productIds, int count) {
        try {
            if (isBillingReady()) {
                ProductInfoManager.getInstance().requestProductsInfo(productIds, count);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void getAllProductsInfoForJS(String productList) {
        if (productList != null && !productList.isEmpty()) {
            String[] productIds = productList.split(ConfigStrings.decode(""));
            getAllProductsInfo(productIds, productIds.length);
        }
    }

    public static void getAllProductsInfoNew(String[] productIds, int count, String[] subscriptionIds, int subscriptionCount) {
        try {
            if (isBillingReady()) {
                ProductInfoManager.getInstance().requestProductsInfoNew(productIds, count, subscriptionIds, subscriptionCount);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void getAllProductsInfoNewForJS(String productList, String subscriptionList) {
        String[] productIds = productList != null
                ? productList.split(ConfigStrings.decode("")) : new String[0];
        String[] subscriptionIds = subscriptionList != null
                ? subscriptionList.split(ConfigStrings.decode("")) : new String[0];
        getAllProductsInfoNew(productIds, productList != null && !productList.isEmpty() ? productIds.length : 0, subscriptionIds,
                subscriptionList != null && !subscriptionList.isEmpty() ? subscriptionIds.length : 0);
    }

    public static long getAvailMemory() {
        ActivityManager systemService = (ActivityManager) activity.getSystemService(ConfigStrings.decode(""));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        systemService.getMemoryInfo(info);
        return info.availMem / 1024L / 1024L;
    }

    public static int getBannerHeightPx() {
        return AdManager.getInstance().getBannerHeightPx();
    }

    public static int getBannerHeightPxHavePad() {
        return AdManager.getInstance().getBannerHeightPxHavePad();
    }

    public static int getCallType() {
        return call_type.getValue();
    }

    public static String getCountryCode() {
        return activity.getResources().getConfiguration().locale.getCountry();
    }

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
        String withTimeZone = withDevice + ConfigStrings.decode("")
                + TimeZone.getDefault().getDisplayName(false, 1) + " " + TimeZone.getDefault().getDisplayName(true, 0)
                + "\r\n";
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        String withScreen = withTimeZone + ConfigStrings.decode("") + point.x
                + ConfigStrings.decode("") + point.y + "\r\n";
        String withLanguage = withScreen + ConfigStrings.decode("")
                + Locale.getDefault().getDisplayLanguage() + " " + Locale.getDefault().getCountry() + "\r\n";
        return withLanguage + ConfigStrings.decode("") + getAvailMemory()
                + ConfigStrings.decode("") + getTotaoMemory()
                + ConfigStrings.decode("");
    }

    public static void getFacebookFriendsImage(String friendIds) {
        if (enabled && facebookLoggedIn) {
            FacebookFriendsImageLoader loader = new FacebookFriendsImageLoader();
            loader.setActivity(activity);
            loader.loadImages(friendIds, true);
        }
    }

    public static void getFacebookFriendsScore() {
        if (enabled && facebookLoggedIn) {
            String savedValue = getSavedString(ConfigStrings.decode(""),
                    "");
            requestFacebookFriendsScores(ConfigStrings.decode("") + savedValue
                    + ConfigStrings.decode(""));
        }
    }

    public static String getFacebookUserID() {
        return facebookUserId;
    }

    public static String getFacebookUserName() {
        return facebookUserName;
    }

    public static String getFireBaseDBData(String path) {
        if (databaseEnabled && firebaseReady) {
            if (!firebaseSignedIn) {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k())).a(new AuthCompleteListener3());
                        } else {
                            firebaseAuth.c().a(new AnonSignInResultSetter());
                        }
                    } else {
                        firebaseAuth.c().a(new AuthResultSetter());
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
            if (fetchDate != null) {
                if (format.format(fetchDate).equalsIgnoreCase(today)) {
                    sameDay = true;
                } else {
                    sameDay = false;
                    dbDataRefreshAllowed = true;
                }
            }
            // Data fetched today is served from the cache
            if (!cachedDbData.isEmpty() && sameDay) {
                return cachedDbData;
            }
            if (dbDataRefreshAllowed) {
                dbDataRefreshAllowed = false;
                new LoadFireBaseDBDataThread(path).start();
            }
        }
        return "";
    }

    public static void getFireBaseInfoboxUpdate(String path, String version) {
        if (infoboxEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                loadFireBaseInfoboxUpdate(path, version);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new InfoboxUpdateFacebookSignInListener(path, version));
                        } else {
                            firebaseAuth.c().a(new InfoboxUpdateAnonymousSignInListener(path, version));
                        }
                    } else {
                        firebaseAuth.c().a(new InfoboxUpdateGuestSignInListener(path, version));
                    }
                } else {
                    firebaseSignedIn = true;
                    loadFireBaseInfoboxUpdate(path, version);
                }
            }
            return;
        }
        notifyInfoboxUpdateFailed();
    }

    public static void getFireBaseInfoboxVersion(String path) {
        if (infoboxEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                loadFireBaseInfoboxVersion(path);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new InfoboxVersionFacebookSignInListener(path));
                        } else {
                            firebaseAuth.c().a(new InfoboxVersionAnonymousSignInListener(path));
                        }
                    } else {
                        firebaseAuth.c().a(new InfoboxVersionGuestSignInListener(path));
                    }
                } else {
                    firebaseSignedIn = true;
                    loadFireBaseInfoboxVersion(path);
                }
            }
            return;
        }
        notifyInfoboxVersionResult(0);
    }

    public static void getFireBaseScoreByFBUserID(String path, String userId) {
        requestFireBaseScore(path, ConfigStrings.decode("") + userId);
    }

    public static void getFireBaseScores(String path) {
        if (databaseEnabled && firebaseReady) {
            if (firebaseSignedIn) {
                loadFireBaseScores(path);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new ScoresFacebookSignInListener(path));
                        } else {
                            firebaseAuth.c().a(new ScoresAnonymousSignInListener(path));
                        }
                    } else {
                        firebaseAuth.c().a(new ScoresGuestSignInListener(path));
                    }
                } else {
                    firebaseSignedIn = true;
                    loadFireBaseScores(path);
                }
            }
            return;
        }
        notifyGetScoresFailed();
    }

    public static void getFirebaseMetaData(String path, String fileName, String metaData) {
        if (cloudFileEnabled && !facebookUserId.isEmpty() && !metaData.isEmpty() && firebaseReady) {
            // The metadata must be valid JSON
            try {
                new JSONObject(metaData);
            } catch (JSONException e) {
                e.printStackTrace();
                notifyGetMetaDataFailed();
                return;
            }
            if (firebaseSignedIn) {
                loadFirebaseMetaData(path, fileName, metaData);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.b();
                        if (token != null) {
                            firebaseAuth.a(com.google.firebase.auth.a_2.a(token.k()))
                                    .a(new MetaDataFacebookSignInListener(path, fileName, metaData));
                        } else {
                            firebaseAuth.c().a(new MetaDataAnonymousSignInListener(path, fileName, metaData));
                        }
                    } else {
                        firebaseAuth.c().a(new MetaDataGuestSignInListener(path, fileName, metaData));
                    }
                } else {
                    firebaseSignedIn = true;
                    loadFirebaseMetaData(path, fileName, metaData);
                }
            }
            return;
        }
        if (isFacebookAlreadyLogin() != 0 && facebookUserId.isEmpty()) {
            requestFacebookUserInfo();
        }
        notifyGetMetaDataFailed();
    }

    public static String getFirebaseRankID() {
        if (!databaseEnabled && !rankIdEnabled) {
            return "";
        }
        if (isFacebookAlreadyLogin() != 0 && facebookUserId.isEmpty()) {
            requestFacebookUserInfo();
        }
        if (isFacebookAlreadyLogin() != 0 && !facebookUserId.isEmpty()) {
            return ConfigStrings.decode("") + facebookUserId;
        }
        if (!deviceUserId.isEmpty()) {
            return ConfigStrings.decode("") + deviceUserId;
        }
        return ConfigStrings.decode("") + getLocalRankUserId();
    }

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
        return firstTimeSec;
    }

    public static long getFrieBaseCfgLong(String key) {
        long defaultValue = 0L;
        try {
            if (remoteConfigEnabled && firebaseReady) {
                if (0L != remoteConfigFetchTime) {
                    return FirebaseRemoteConfig.getInstance().getLong(key);
                }
                return 1 == remoteConfigState ? FirebaseRemoteConfig.getInstance().getLong(key) : defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String getFrieBaseCfgString(String key) {
        try {
            if (remoteConfigEnabled && firebaseReady) {
                if (0L != remoteConfigFetchTime) {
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
        GameCenterManager.getInstance().loadPlayerCenteredScores(leaderboardId);
    }

    public static void getGameCenterTopScores(String leaderboardId) {
        GameCenterManager.getInstance().loadTopScores(leaderboardId);
    }
}
