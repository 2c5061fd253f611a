package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.ads.AdView;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPlugIn {

    private static boolean cdi;
    private static boolean debugPurchaseWithServer;
    static Map<String,Object> configMap;
    private static boolean analyticsEnabled2;
    static String thinkingAppId;
    static String tgaRoiAppId;
    static boolean tgaEnabled = true;
    static boolean databaseEnabled;
    static boolean firestoreEnabled;
    static boolean useFiFl;
    static long cacheExpireSeconds;
    private static boolean gasNoEnd;

    // HTML调用方法
    public static Map<String, String> jssubscribemap;
    public static JsCallback callbackinterfaceforjs;
    // Unity调用方法
    public static UnityCallback callbackinterfaceforunity;
    static final int REQUEST_CODE_PERMISSION_MICROPHONE = 100;
    static final int REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 101;
    static final int REQUEST_CODE_PERMISSION_ALBUM = 102;
    static final int REQUEST_CODE_PERMISSION_CAMERA  = 105;

    static boolean facebookLoggedIn;
    static Activity activity;
    static boolean enabled = true;
    private static com.facebook.i_2 facebookCallbackManager;
    static boolean configLoaded;
    private static boolean soundEnabled = true;
    static boolean autoShowEnabled = true;
    static boolean nativeBannerLoaded;
    private static boolean appLovinEnabled = true;
    private static boolean useLoadingView = true;
    private static boolean adsEnabled;
    static boolean adPlayable = true;
    private static boolean useOwnGdprDialog = true;
    private static boolean useOwnGdprDialogTestMode;
    static boolean callbackRegistered;
    static boolean isInterstitialReady;
    static boolean callbackSet;
    private static boolean adSdkReady = true;
    private static boolean galdeliaEnabled = true;
    private static boolean adsLoaded;
    static AdView adView;
    static int adStatus;
    private static Set<String> filterCountries;
    private static boolean rewardEnabled;
    private static boolean usePps;
    static String campaignId;
    private static boolean useSian = true;
    private static boolean dialogShowing;
    private static boolean debugTrackingMode = true;
    private static boolean fiDbiDebugMode;

    static ArrayList<JSONObject> eventQueue;
    static Lock eventLock;

    public static CallType call_type;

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
            AdManager.getInstance().hideBannerViews();
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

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

    public static void reportAchievementIncrement(String achievementId, int incrementValue) {
        try {
            if (isGooglePlayServicesAvailable()) {
                GamesHelper.getInstance().incrementAchievement(achievementId, incrementValue);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void requestCamera()
    {
        requestPermission(ConfigStrings.decode(""));
    }

    public static void requestExternalStorage() {
        if (androidx.core.content.a_2.b(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ ConfigStrings.decode("")}, REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE);
        }
    }
    public static void requestImpressionUrl(String url) {
        new UrlOpenerThread(url).start();
    }
    public static void requestMicrophone() {
        if (androidx.core.content.a_2.b(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{ ConfigStrings.decode("")}, REQUEST_CODE_PERMISSION_MICROPHONE);
        }
    }
    public static void requestPermission(String permission)
    {
        if (androidx.core.content.a_2.b(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION_CAMERA);
        }
    }

    public static void requestPublishPermission() {
        if (!enabled || !facebookLoggedIn) return;
        com.facebook.login.C.a().b(activity, Arrays.asList(new String[]{ConfigStrings.decode("")}));
        com.facebook.login.C.a().a(facebookCallbackManager, new FacebookLoginFallbackCallback());
    }

    public static void saveImageToPhotoAlbum(String imgPath)
    {
        String imagePath = imgPath;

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
        if(jssubscribemap != null){
            jssubscribemap.put(ConfigStrings.decode(""), adShowCallback);
            jssubscribemap.put(ConfigStrings.decode(""), adHideCallback);
            jssubscribemap.put(ConfigStrings.decode(""), adFailedCallback);
        }
    }
    public static void setBackFillAdmobInterstitial(String interId)
    {
        AdManager.getInstance().setBackFillAdmobInterstitial(interId);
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

    public static void setFacebookUserProperties(final Bundle properties){
        if (properties == null) {
            return;
        }
        if (facebookLoggedIn) {
            com.facebook.appevents.p.a(properties, new EmptyGraphCallback());
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                obj.put(ConfigStrings.decode(""), properties);
                eventLock.lock();
                eventQueue.add(obj);
                eventLock.unlock();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFetchNativeAdsInterval(long seconds)
    {
        AdManager.getInstance().setFetchNativeAdsInterval(seconds);

    }

    public static void setFiCE(long milliseconds) {
        cacheExpireSeconds = milliseconds;
    }


    public static void setFiTestLS(String differentiator) {
        campaignId = differentiator;
    }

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
        adStatus = isNewUser;
    }

    public static void setIsSIAN(boolean isSian) {
        useSian = isSian;
    }

    public static void setIsTGSWLB(boolean isDebug) {
        debugTrackingMode = isDebug;
    }

    public static void setIsUseAF(boolean useFlurry) {
        adsEnabled = useFlurry;
    }

    public static void setIsUseAL(boolean useAppLovin) {
        appLovinEnabled = useAppLovin;
    }

    public static void setIsUseF(boolean useFacebook) {
        enabled = useFacebook;
    }

    public static void setIsUseFa(boolean isUseFa) {
        adSdkReady = isUseFa;
    }

    public static void setIsUseFiA(boolean adPlayable) {
        AdPlugIn.adPlayable = adPlayable;
    }

    public static void setIsUseFiC(boolean autoShowEnabled) {
        AdPlugIn.autoShowEnabled = autoShowEnabled;
    }

    public static void setIsUseFiCF(boolean test) {
        callbackSet = test;
    }

    public static void setIsUseFiCM(boolean interstitialReady) {
        isInterstitialReady = interstitialReady;
    }

    public static void setIsUseFiDB(boolean useFiDb) {
        databaseEnabled = useFiDb;
    }

    public static void setIsUseFiDBI(boolean callback) {
        callbackRegistered = callback;
    }

    public static void setIsUseFiFL(boolean useFiFl) {
        AdPlugIn.useFiFl = useFiFl;
    }

    public static void setIsUseFiS(boolean useFiS) {
        firestoreEnabled = useFiS;
    }

    public static void setIsUseGA(boolean useGoogleAnalytics) {
        analyticsEnabled2 = useGoogleAnalytics;
    }

    public static void setIsUseIn(boolean useIn) {
        soundEnabled = useIn;
    }

    public static void setIsUseLoadingView(boolean useLoadingView) {
        AdPlugIn.useLoadingView = useLoadingView;
    }

    public static void setIsUseM(boolean useM) { dialogShowing = false; }

    public static void setIsUseOwnGDPRDialog(boolean useOwnDialog) {
        useOwnGdprDialog = useOwnDialog;
    }

    public static void setIsUseOwnGDPRDialogTestMode(boolean testMode) {
        useOwnGdprDialogTestMode = testMode;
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
        rewardEnabled = useWfInc;
    }
    public static void setJSListener(JsCallback call) {

        if (call_type == CallType.JS) {
            callbackinterfaceforjs = call;
            if (jssubscribemap == null) {
                jssubscribemap = new HashMap<>();
            }
        }
    }
    public static void setLoadingViewText(String loadingViewText) {AdManager.getInstance().setLoadingViewText(loadingViewText);}
    public static void setMainActivity(Activity activity, CallType type, String iInterid, String iBannerId,
                                String iStrSlotId) {
        setMainActivity(activity, type, iInterid, "", "", "", iBannerId, iStrSlotId);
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
        AdManager.getInstance().setShowInterstitialInterval(seconds);
    }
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

}
