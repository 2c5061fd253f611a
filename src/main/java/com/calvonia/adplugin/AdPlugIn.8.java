package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import androidx.core.content.FileProvider;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import com.calvonia.adplugincore.AdPluginCore;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {
    static Activity activity = null;

    static String appLabel = null;

    static AdView adView = null;

    static boolean nativeBannerLoaded = false;

    static long firstLaunchTime = 0l;

    static short interstitialPosition = 0;

    static int clickCount = 0;

    static String infoboxData = null;

    static boolean firebaseReady = false;

    public static CallType call_type;

    public static UnityCallback callbackinterfaceforunity;

    public static Map<Integer, UnitySubscription> unitysubscribemap;

    static FirebaseAuth firebaseAuth;

    static Boolean firebaseSignedIn = null;

    private static CallbackManager facebookCallbackManager;

    static String pendingShareTitle = null;

    static boolean facebookLoggedIn = false;

    static long lastClickTime = 0l;

    static String netCountry = null;

    static String thinkingAppId = null;

    private static String cachedValue = null;

    static String cachedRemoteValue = null;

    static String countryCode = null;

    static boolean callbackRegistered = false;

    static boolean tgaEnabled = true;

    static boolean enabled = true;

    static boolean databaseEnabled = false;

    public static int notifyIcon;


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
        AdManager.getInstance().setUwlr(usefulWord);
    }

    public static void setUnityListener(UnityCallback callbackinterfaceforunity) {
        if (call_type != CallType.UNITY) {
            return;
        }
        AdPlugIn.callbackinterfaceforunity = callbackinterfaceforunity;
        if (unitysubscribemap == null) {
            unitysubscribemap = new HashMap<Integer, UnitySubscription>();
        }
    }

    public static void shareApp(String textToShare, String imagePath, String emailSubject, String appSignature) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(ConfigStrings.decode(""));
            if (imagePath == null || imagePath.equals("")) {
                intent.setType(ConfigStrings.decode(""));
            } else {
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    image = Bitmap.createScaledBitmap(image, image.getWidth() / 1, image.getHeight() / 1, true);
                    File mNewFolder = Environment.getExternalStorageDirectory();
                    File f = new File(mNewFolder.getAbsolutePath() + ConfigStrings.decode(""));
                    f.mkdirs();
                    String fileName = appSignature + ConfigStrings.decode("");
                    File f2 = new File(f, fileName);
                    FileOutputStream outStream = new FileOutputStream(f2);
                    image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {//安卓7.0以下
                        uri = Uri.fromFile(f2);
                    } else {//android 7.0以上应该用返回一个 content://URI，而不是一个 file://URI
                        uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ConfigStrings.decode(""), f2);
                    }
                    intent.setType(ConfigStrings.decode(""));
                    intent.putExtra(ConfigStrings.decode(""), uri);
                }
            }
            String appName = String.format(ConfigStrings.decode(""), emailSubject);
            intent.putExtra(ConfigStrings.decode(""), textToShare + appName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, ConfigStrings.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
            clickCount = 1;
            infoboxData = textToShare;
            cachedValue = imagePath;
            cachedRemoteValue = emailSubject;
            countryCode = appSignature;
        }
    }

    public static void shareAppAllUrl(String textToShare, String imagePath, String emailSubject, String appSignature) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(ConfigStrings.decode(""));
            if (imagePath == null || imagePath.equals("")) {
                intent.setType(ConfigStrings.decode(""));
            } else {
                File file = new File(imagePath);
                if (file.exists() && file.isFile()) {
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    image = Bitmap.createScaledBitmap(image, image.getWidth() / 1, image.getHeight() / 1, true);
                    File mNewFolder = Environment.getExternalStorageDirectory();
                    File f = new File(mNewFolder.getAbsolutePath() + ConfigStrings.decode(""));
                    f.mkdirs();
                    String fileName = appSignature + ConfigStrings.decode("");
                    File f2 = new File(f, fileName);
                    FileOutputStream outStream = new FileOutputStream(f2);
                    image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 24) {//安卓7.0以下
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
            clickCount = 2;
            infoboxData = textToShare;
            cachedValue = imagePath;
            cachedRemoteValue = emailSubject;
            countryCode = appSignature;
        }
    }

    public static void shareAppFacebook(String string, String path, String pName, String className) {
        shareToApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    public static void shareAppInstagram(String string, String path, String pName, String className) {
        shareToApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    public static void shareAppTwitter(String string, String path, String pName, String className) {
        shareToApp(ConfigStrings.decode(""), string, path, pName, className);
    }

    public static void shareFacebook(String url, String title, String description) {
        if (!enabled) {
            return;
        }
        if (facebookLoggedIn) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(url));
            builder.e(title);
            builder.d(description);
            ShareLinkContent content = builder.build();

            FacebookDialogBase<ShareContent, Sharer.Result> shareDialog = new com.facebook.share.a.g_2(activity);
            shareDialog.registerCallback(facebookCallbackManager, new ShareCallback());
            if (com.facebook.share.a.g_2.c(ShareLinkContent.class)) {
                shareDialog.show(content);
            }
        }
    }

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
        AdPluginCore.getInstance().showAppWall();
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

    public static String showBigAdWithAny() {
        try {
            String provider = AdManager.getInstance().getRewardUnitForPlay();
            return provider;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
        return "";
    }

    public static String showBigAdWithAnyInterval(int second) {
        try {
            String provider = AdManager.getInstance().showInterstitialWithAnyInterval(second);
            return provider;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
        return "";
    }

    public static void showBigAdWithPlacement(String placement) {
        try {
            AdManager.getInstance().showInterstitialWithPlacement(placement);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showBigAdWithPlacementInterval(String placement, int second) {
        try {
            AdManager.getInstance().showInterstitialWithPlacementInterval(placement, second);
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showCrossPromotionLocalVideo() {
        AdPluginCore.getInstance().showCrossPromotionLocalVideo();
    }

    public static void showDebugToast(String appLabel) {
        AdPlugIn.appLabel = appLabel;
        activity.runOnUiThread(new DebugToastRunnable());
    }

    public static void showExitAppWall() {
        AdPluginCore.getInstance().showExitAppWall();
    }

    public static void showGameCenter() {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().showGameCenter();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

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
            if (AdManager.getInstance().hasReadyRewardUnitB()) {
                AdManager.getInstance().showBanner();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void showIncentivizedVideoWithPlacement(String placement) {
        try {
            if (AdManager.getInstance().isIncentivizedVideoReady(placement)) {
                AdManager.getInstance().showIncentivizedVideoWithPlacement(placement);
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
        AdPluginCore.getInstance().showLocalPushAd(v1, v2, second);
    }

    public static void showLocalVideo() {
        AdPluginCore.getInstance().showLocalVideo();
    }

    public static void showNativeAds() {
        activity.runOnUiThread(new NativeAdsRunnable());
    }

    public static void showNativeBanner() {
        if (!nativeBannerLoaded || adView == null) {
            return;
        }
        activity.runOnUiThread(new NativeBannerRunnable());
    }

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
        AdPluginCore.getInstance().showPushAd();
    }

    public static void showRateApp(String url2, String url1) {
        try {
            AdPluginCore.getInstance().showRateApp(url2);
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
        AdManager.getInstance().startLevel(level);
    }

    public static void startNotification(int index, int start, int interval, int priority, String name, String label) {
        String[] names = {name};
        String[] labels = {label};
        startNotificationNew(index, start, interval, priority, names, labels);
    }

    public static void startNotificationNew(int index, int start, int interval, int priority, String[] names, String[] labels) {
        try {
            if (names == null || labels == null || names.length <= 0 || labels.length <= 0 || names.length != labels.length) {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }
            long taskTime = System.currentTimeMillis();
            long delay = 0l;
            Map<Integer, SerializableAdConfig> map = new HashMap<Integer, SerializableAdConfig>();
            delay = (long) (interval * 60.0f * 60.0f * 1000.0f) + (long) (priority * 60.0f * 1000.0f);
            SerializableAdConfig config = new SerializableAdConfig();
            if (start > -1) {
                delay = delay + (long) (start * 24.0f * 60.0f * 60.0f * 1000.0f);
                config.enabled = false;
            } else {
                config.enabled = true;
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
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
            config.priority = notifyIcon;
            map.put(Integer.valueOf(config.index), config);
            SimpleDateFormat dtf = new SimpleDateFormat(ConfigStrings.decode(""));
            Date d = new Date(taskTime + delay);
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + delay + ConfigStrings.decode("") + names + ConfigStrings.decode("") + labels + ConfigStrings.decode("") + dtf.format(d));
            NotificationHelper.scheduleAll(activity, map);
            if (config.enabled) {
                NotificationHelper.saveSchedule(activity, index, config.timestamp.longValue(), notifyIcon, names, labels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startTestActivity() {
        AdManager.getInstance().onDestroyHook();
    }

    public static void submitFireBaseScore(String name, int score) {
        if (!databaseEnabled || !firebaseReady) return;
        if (firebaseSignedIn) {
            saveDatabaseRecord(name, getFirebaseRankID(), score);
        } else {
            firebaseAuth = FirebaseAuth.getInstance();
            firebaseAuth.d();
            if (firebaseAuth.getCurrentUser() == null) {
                if (enabled && facebookLoggedIn) {
                    AccessToken facebookToken = AccessToken.getCurrentAccessToken();
                    if (facebookToken != null) {
                        firebaseAuth.signInWithCredential(FacebookAuthProvider.getCredential(facebookToken.getToken())).a(new RankLoginListener(name, score));
                        return;
                    }
                    firebaseAuth.signInAnonymously().a(new RankUploadListener(name, score));
                } else {
                    firebaseAuth.signInAnonymously().a(new RankUploadFallbackListener(name, score));
                }
            } else {
                firebaseSignedIn = true;
                saveDatabaseRecord(name, getFirebaseRankID(), score);
            }
        }
    }


}
