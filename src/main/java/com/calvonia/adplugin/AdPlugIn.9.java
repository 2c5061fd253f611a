package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.galdelia.android.GaldeliaSDK;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.json.JSONObject;

 public class AdPlugIn {
    static boolean enabled                              = true;
    private static boolean adsLoaded;
    static boolean tgaEnabled                           = true;
    private static boolean debugPurchaseWithServer      = true;
    private static boolean adSdkReady                   = true;
    private static boolean useOwnGdprDialog;
    static FirebaseAuth firebaseAuth;
    static Activity activity;
    static AdView bannerAdView;
    private static boolean initialized;
    private static boolean galdeliaEnabled                = true;
    static boolean analyticsEnabled;
    static boolean firebaseReady;
    static boolean facebookLoggedIn;
    private static boolean dialogShowing;
    static boolean firebaseEnabled;
    static boolean admobAdEnabled                       = true;
    static boolean resumed;

    static  Boolean         firebaseSignedIn;
    static String userId;
    static String appVersion = null;
    static boolean configLoaded;
    static long lastAdTime = 0L;
    static String thinkingAppId;
    static String tgaRoiAppId;
    private static boolean isSending;
    static boolean adShowing;

    public static CallType call_type;
    public static UnityCallback callbackinterfaceforunity;
    public static Map<Integer, UnitySubscription> unitysubscribemap;

    public static void submitScoreToCatagory(int type, String value)
    {
            try {
                if(isGooglePlayServicesAvailable())
                {
                    GamesHelper.getInstance().recordScore(type,value);
                }
            }catch (Exception e){
                System.out.println(ConfigStrings.decode(""));
                e.printStackTrace();
            }
    }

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

    private static void startStartupThread()
    {
        DateFetchThread serverThread = new DateFetchThread();
        serverThread.start();
    }

    static Lock configLock;
    static ArrayList<JSONObject> pendingScores;
    static ArrayList<JSONObject> pendingEvents2;

    public static void galdeliaEvent(String eventName)
    {
        if(galdeliaEnabled && eventName!=null) {
            if(analyticsEnabled) {
                GaldeliaSDK.getInstance(activity,ConfigStrings.decode("")).eventWithName(eventName);
            } else {
                JSONObject jsonEvent = new JSONObject();
                try {
                    jsonEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    jsonEvent.put(ConfigStrings.decode(""), eventName);
                    configLock.lock();
                    pendingScores.add(jsonEvent);
                    configLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void galdeliaEventWithValue(String eventName, int eventValue)
    {
        if(galdeliaEnabled && eventName!=null) {
            if(analyticsEnabled) {
                GaldeliaSDK.getInstance(activity,ConfigStrings.decode("")).eventWithNameAndValue(eventName, eventValue);
            } else {
                JSONObject jsonEvent = new JSONObject();
                try {
                    jsonEvent.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    jsonEvent.put(ConfigStrings.decode(""), eventName);
                    jsonEvent.put(ConfigStrings.decode(""), eventValue);
                    configLock.lock();
                    pendingScores.add(jsonEvent);
                    configLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void galdeliaPurchaseEvent(String eventName, String priceType, int count, double priceValue, String signedData, String signature)
    {
        if(galdeliaEnabled && eventName!=null && priceType!=null && signedData!=null && signature!=null) {
            if(analyticsEnabled) {
                GaldeliaSDK.getInstance(activity,ConfigStrings.decode("")).transaction(eventName, priceType, count, priceValue, signedData, signature);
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
                    configLock.lock();
                    pendingScores.add(jsonEvent);
                    configLock.unlock();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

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

    public static void uploadFirebaseFile(String file_name, String file_id, String file_url)
    {
        if(firebaseEnabled && !userId.isEmpty() && firebaseReady) {
            if(firebaseSignedIn) {
                uploadExistingFile(file_name, file_id, file_url, false);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.d();
                if (firebaseAuth.b() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        if (token != null) {
                            AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
                            firebaseAuth.a(credential).a(
                                    new SignInWithRetry(file_name, file_id, file_url));
                        } else {
                            firebaseAuth.c().a(
                                    new SignInNoFallback(file_name, file_id, file_url));
                        }
                    } else {
                        firebaseAuth.c().a(new SignInNoRetryListener(file_name, file_id, file_url));
                    }
                } else {
                    firebaseSignedIn = true;
                    uploadExistingFile(file_name, file_id, file_url, false);
                }
            }
        } else if(isFacebookAlreadyLogin()!=0 && userId.isEmpty()) {
            requestFacebookMe();
        }
    }

    private static void startServerCheckThread()
    {
        ServerCheckThread workerThread = new ServerCheckThread();
        workerThread.start();
    }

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

    static boolean nativeBannerLoaded;
    private static void pickContent()
    {
        Intent intent = new Intent(ConfigStrings.decode(""));
        intent.setType(ConfigStrings.decode(""));
        activity.startActivityForResult(intent, 103);
    }

    private static short flushCounter;
    static Lock configLock2;

    // Starts the flush thread only once.
    private static void startQueueFlushThread() {
        if (isSending) {
            return;
        }
        isSending    = true;
        EventFlushThread flushThread = new EventFlushThread();
        flushThread.start();
    }

    static void startSyncThread()
    {
        new ConfigFetchThread().start();
    }

    private static Set<String>          filterCountries;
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

    public static void TGAAdEvent(String eventName, JSONObject eventData)
    {
        TGAAdEvent(eventName, eventData, adShowing);
    }

    public static void TGAAdEventUTC(String eventName, JSONObject eventData, Date utcDate, boolean bUTC)
    {
        Boolean activateThinking = eventName.toLowerCase().contentEquals(ConfigStrings.decode(""))||
                eventName.toLowerCase().contentEquals(ConfigStrings.decode(""));
        if(activateThinking) {
            if (activity.getResources().getConfiguration().locale.getCountry().contentEquals(ConfigStrings.decode("")))
                activateThinking = false;
        }
        if(tgaEnabled && (activateThinking || canTrackThinking())) {
            if(configLoaded) {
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
                        configLock2.lock();
                        pendingEvents2.add(pendingEvent);
                        configLock2.unlock();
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
                        eventData.put(ConfigStrings.decode(""),appVersion);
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
                    configLock2.lock();
                    pendingEvents2.add(pendingEvent);
                    configLock2.unlock();
                    startQueueFlushThread();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int isBigAdAvailable(int index)
    {
        if (AdManager.getInstance().isBigAdReady(index))
            return 1;
        else
            return 0;
    }

    private static com.facebook.i_2 facebookCallbackManager;

    private static void requestFacebookGraph(String request)
    {
        if(enabled && facebookLoggedIn) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            GraphRequest.Callback graphCallback = new GraphRequestSuccessCallback();
            GraphRequest request2 = new GraphRequest(token, request, (Bundle)null, HttpMethod.GET, graphCallback);
            request2.executeAsync();
        }
    }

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

    public static void setMainActivity(Activity mainAct, CallType type, String productKey, String ADProductID, String serviceID, String mopubID, String thinkingID, String TGARoiID)
    {
        dialogShowing = false;
        initSdk(mainAct, type, productKey, ADProductID, serviceID, mopubID, "", "", thinkingID, TGARoiID);
    }
}
