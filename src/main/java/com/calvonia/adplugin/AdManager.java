/*
 * Runs one shared manager, per process, for MoPub banners, interstitials, rewarded videos and a
 * native ad, plus AdMob and Amazon setup. It also keeps ad counters and sends analytics and
 * revenue events. attachActivity has to run first, because nearly every method reads `activity`
 * for SharedPreferences, views or the UI thread. The setUnitIds and init methods fill key-to-unit
 * maps, start the MoPub SDK once and launch loader threads. Listener and runnable helpers keep the
 * ready-count maps current; the show methods pick a ready unit by round-robin or by highest
 * AdLoader price and post the show to CoreHandler.handler. Counters live in SharedPreferences,
 * many under date-suffixed keys, and every outward notification is routed to native, Unity or JS
 * code according to AdPlugIn.call_type.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentData;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionsEmitter;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.CoreHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state sits in instance fields of the single object from getInstance, so setup done through
 * one call site is seen by every other caller. The helper runnables, threads and listeners receive
 * `this` and work on these same fields.
 */
public class AdManager {
    /**
     * Created lazily by getInstance. attachActivity writes the stored indexes through this field,
     * so the manager has to come from getInstance before attachActivity is called.
     */
    private static AdManager instance;
    /**
     * Built by initInterstitials. Maps each generated unit key to the MoPubInterstitial created
     * for the matching caller-supplied unit id.
     */
    Map<String, MoPubInterstitial> interstitialsByUnit;
    /**
     * Keyed by the same unit keys as interstitialsByUnit. isInterstitialUnitReadyWithin treats a
     * present, non-zero count as ready.
     */
    Map<String, Integer> interstitialReadyCount;
    /**
     * Per-interstitial time of the last load attempt. It is seeded to 0L in initInterstitials and
     * compared against the retry delay in isInterstitialLoadable.
     */
    Map<MoPubInterstitial, Long> interstitialLoadTimes;
    /**
     * Per-interstitial position in interstitialRetryDelays. It is seeded to 0 and clamped to the
     * last delay when it runs past the list.
     */
    Map<MoPubInterstitial, Integer> interstitialRetryIndex;
    /**
     * Full-screen overlay built once by showLoadingView. It stays attached to the activity and is
     * only toggled between visible and gone afterwards.
     */
    RelativeLayout loadingLayout;
    /**
     * Text saved by setLoadingText. showLoadingView uses it when the overlay is first built,
     * falling back to a fixed ConfigStrings text if it is null or empty.
     */
    private String loadingMessage;
    TextView loadingText;
    /**
     * Built by initRewardVideos. Maps each generated reward key to the caller's reward unit id.
     */
    Map<String, String> rewardUnitMap;
    /**
     * isRewardUnitReady treats a present, non-zero count for a key as ready.
     */
    Map<String, Integer> rewardReadyCount;
    /**
     * Keyed by the caller's reward unit id, not by the generated key. Read by isRewardLoadable.
     */
    Map<String, Long> rewardLoadTimes;
    Map<String, Integer> rewardRetryIndex;
    /**
     * Request parameters built in loadNativeAd that list the native assets wanted.
     */
    RequestParameters nativeRequestParams;
    /**
     * Non-null once loadNativeAd has run, and loadNativeAd refuses to run a second time while it
     * is set.
     */
    MoPubNative nativeAd;
    private MoPubStaticNativeAdRenderer staticAdRenderer;
    private MoPubVideoNativeAdRenderer videoAdRenderer;
    private GooglePlayServicesAdRenderer gmsAdRenderer;
    private FacebookAdRenderer facebookAdRenderer;
    /**
     * Fixed-size white box, centred in nativeAdLayout, that holds the native ad at the computed
     * size and scale.
     */
    RelativeLayout nativeAdContainer;
    /**
     * Taken from MoPub when the SDK is first initialised. It stays null if MoPub returns none.
     */
    PersonalInfoManager personalInfoManager;
    /**
     * Full-screen wrapper around nativeAdContainer. Showing and hiding the native ad toggles only
     * this view.
     */
    private View nativeAdLayout;
    /**
     * Every banner created by loadBannerViews, whether or not it has loaded.
     */
    ArrayList<MoPubView> bannerViews;
    /**
     * The loaded banners. hasBannerViews and getBannerHeight prefer this list over bannerViews.
     */
    ArrayList<MoPubView> bannerViewsLoaded;
    /**
     * List-based interstitial path filled by initInterstitialList; loadInterstitials requests
     * every entry in it.
     */
    private ArrayList<MoPubInterstitial> interstitialsPending;
    /**
     * Interstitials queued as ready for the list path. The pruning loops drop head entries the SDK
     * no longer reports ready.
     */
    ArrayList<MoPubInterstitial> interstitialsReady;
    /**
     * AdMob unit id for the backfill interstitial. It has to be set before initInterstitials for
     * the backfill to be created.
     */
    String interstitialPlacement;
    InterstitialAd backfillInterstitial;
    InterstitialAd gmsInterstitial;
    /**
     * Generated keys from setInterstitialUnitIds, in the caller's order. Used for round-robin and
     * price selection.
     */
    private String[] interstitialUnitIds;
    private ArrayList<String> rewardUnitsPending;
    ArrayList<String> rewardVideosReady;
    private String[] rewardUnitIds;
    /**
     * Caller unit ids, index-parallel to interstitialUnitIds. Used as names to look up prices in
     * AdLoader.getMapAdPrice().
     */
    private String[] interstitialUnitPrices;
    /**
     * Caller reward unit ids, index-parallel to rewardUnitIds, used as price names.
     */
    private String[] rewardUnitPrices;
    /**
     * Last impression event properties per ad type key. Written by reportImpressionRoi and merged
     * into events by reportTgaEvent.
     */
    private JSONObject tgaRoiData;
    Activity activity = null;
    /**
     * Guards initMoPubSdk, so the SDK and its listeners are set up only once, with the first unit
     * id passed in.
     */
    private boolean sdkInitialized = false;
    boolean useFacebook = false;

    final String tag = ConfigStrings.decode("");

    long bannerLoadTimeMs = 0;
    /**
     * Minimum gap between banner load requests in loadBanners.
     */
    final long bannerIntervalMs = 60000; // 60 seconds
    /**
     * Time of the last list-path interstitial load. Zero means loadInterstitials is not throttled.
     */
    long interstitialAttemptMs = 0;
    /**
     * Minimum gap between list-path interstitial load rounds in loadInterstitials.
     */
    final long interstitialRetryMs = 60000; // 60 seconds
    /**
     * Time of the last interstitial init or show. Readiness checks return false until ageSeconds
     * have passed since it; zero disables that gate.
     */
    long interstitialLoadMs = 0;
    /**
     * Default minimum age between interstitial shows, changed by setInterstitialIntervalSec. The
     * ready and show helpers divide it by 1000 to get seconds.
     */
    private long interstitialShowIntervalMs = 60000; // 60 seconds
    /**
     * Time of the last reward load round. Zero lets loadRewardVideos run at once, and
     * hasReadyRewardVideo resets it to zero when it prunes.
     */
    long rewardAttemptMs = 0;
    final long interstitialIntervalMs = 60000; // 60 seconds
    /**
     * Set to false whenever a reward list or map is rebuilt.
     */
    boolean rewardReset = false;
    int bannerCounter = 0;
    int interstitialCounter = 0;
    final long loadDelayMs = 2000; // 2 seconds
    final long showDelayMs = 5000; // 5 seconds
    /**
     * Delays in milliseconds, indexed by an interstitial's retry index, that
     * isInterstitialLoadable waits between load attempts.
     */
    private final ArrayList<Integer> interstitialRetryDelays = new InterstitialRetryDelays(this);

    /**
     * Reset to 3000 on every showLoadingView call.
     */
    long loadingDurationMs = 3000; // 3 seconds
    /**
     * When the loading overlay was last shown. hideLoadingView sets it back to zero.
     */
    long loadingStartMs = 0;

    final long pollIntervalMs = 500; // 0.5 seconds
    long lastCheckMs = 0;
    final long checkStepMs = 100; // 1/10 seconds

    final long rewardRetryMs = 2000; // 2 seconds
    /**
     * Delays in milliseconds, indexed by a reward unit's retry index, that isRewardLoadable waits
     * between load attempts.
     */
    private final ArrayList<Integer> rewardRetryDelays = new RewardRetryDelays(this);

    boolean gmsShowPending = false;
    MoPubInterstitial currentInterstitial = null;
    long lastAdCloseTime = 0;
    boolean loadingShown = false;
    boolean rewardCompleted = false;
    boolean rewardVideoPending = false;
    boolean audioAdActive = false;
    MoPubRewardedVideoManager audioAdPlayer = null;

    /**
     * Cleared by setBannerAutoHide once a shown native ad is hidden, so a fresh load is needed
     * before showNativeAd shows anything again.
     */
    Boolean nativeAdLoaded = false;
    boolean nativeFailed = false;
    int nativeFailCount = 0;
    /**
     * Set when the native layout is actually shown. setBannerAutoHide uses it to decide whether to
     * reset the native and interstitial flags.
     */
    private Boolean bannerShown = false;
    final long adTimeoutMs = 5000; // 5 seconds
    long bannerHideStartMs = 0;
    /**
     * Native auto-hide window in milliseconds, set through setNativeAdIntervalSec and read by
     * applyBannerAutoHide.
     */
    private long bannerHideIntervalMs = 60 * 1000;
    /**
     * canShowInterstitialNow returns false while this is false. setBannerAutoHide sets it back to
     * true when it hides a shown native ad.
     */
    Boolean canShowInterstitial = true;
    /**
     * Time of the last interstitial. canShowInterstitialNow needs the current show delay to have
     * passed since this time.
     */
    long lastInterstitialTimeMs = 0;
    int interstitialShowIndex = 0;
    /**
     * Minimum gaps in milliseconds between interstitials, indexed by interstitialShowIndex and
     * clamped to the last entry.
     */
    private final ArrayList<Integer> interstitialShowDelays = new InterstitialShowDelays(this);

    /**
     * Round-robin start position in interstitialUnitIds. It is restored from preferences in
     * attachActivity and saved after each pick.
     */
    int interstitialIndex = 0;
    final String prefKeyInterstitialIndex = ConfigStrings.decode("");
    /**
     * Round-robin start position in rewardUnitIds. It is restored and saved the same way as
     * interstitialIndex.
     */
    int rewardIndex = 0;
    final String prefKeyRewardIndex = ConfigStrings.decode("");
    /**
     * Set by setupAmazonAds. requestAmazonBid only logs while it is empty.
     */
    String amazonSlotId = "";
    int unusedCount = 0;

    /**
     * Session-only counter in showNotice. It fires events on every second call and then goes back
     * to zero.
     */
    private int adShowCount = 0;
    private long lastBannerShowTime = 0;
    /**
     * Set in attachActivity. reportPlayTime uses it to measure total seconds since attach.
     */
    private long appStartTime = 0;
    /**
     * Set by setAdFree. trackStep records nothing while it is false.
     */
    private Boolean logEventsEnabled = false;
    /**
     * Seconds timestamp written by trackStep(2). trackStep(3) measures play time from it.
     */
    private long lastLevelTimeSec = 0;
    /**
     * Group index compared by reportLevelTime; zero turns that reporting off.
     */
    private int currentLevel = 0;
    /**
     * Seconds timestamp written by markLevelTime. reportLevelTime measures play time from it.
     */
    private long lastAdTimeSec = 0;

    /**
     * Returns true when the app package name matches a fixed ConfigStrings name, or when the
     * country matches a fixed ConfigStrings code. The country is the network country from
     * AdPlugIn, or the device locale country when that is empty.
     */
    final Boolean isNotDebugPackage(){
        String myPackage = activity.getApplicationContext().getPackageName();
        if(myPackage.contentEquals(ConfigStrings.decode(""))){
            return true;
        }
        String country = AdPlugIn.getNetCountry();
        if(country.isEmpty()){
            country = activity.getResources().getConfiguration().locale.getCountry();
        }
        if(country.contentEquals(ConfigStrings.decode(""))){
            return true;
        }
        return false;
    }

    /**
     * Returns true when no timestamp is stored (0) or when less than four days have passed since
     * it. 4*24*3600*1000 = 345,600,000 ms fits in an int. Example: stored 1,000,000 and now
     * 300,001,000 gives a difference of 300,000,000 < 345,600,000, so the result is true.
     */
    final Boolean isAdFreeWithin4Days(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        long awardCheckTime = pref.getLong(ConfigStrings.decode(""), 0);
        Date date = new Date();
        if(0 == awardCheckTime){
            return true;
        }
        if((date.getTime() - awardCheckTime) < (4 * 24 * 3600) * 1000){ // 4 days
            return true;
        }
        return false;
    }

    /**
     * Same test as isAdFreeWithin4Days with a seven-day window. 7*24*3600*1000 = 604,800,000 ms is
     * still below the int limit of 2,147,483,647.
     */
    final Boolean isAdFreeWithin7Days(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        long awardCheckTime = pref.getLong(ConfigStrings.decode(""), 0);
        Date date = new Date();
        if(0 == awardCheckTime){
            return true;
        }
        if((date.getTime() - awardCheckTime) < (7 * 24 * 3600) * 1000){ // 7 days
            return true;
        }
        return false;
    }

    /**
     * Reads, increments and writes back a persisted counter, and returns the new value, so the
     * first call ever returns 1. apply() writes to disk in the background but updates the
     * in-memory preferences at once, so the next call sees the new value.
     */
    final int incrementInterstitialCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Same read-increment-write pattern as incrementInterstitialCount, under its own key.
     */
    final int incrementRewardCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Same read-increment-write pattern, under its own key.
     */
    final int incrementBannerCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Same read-increment-write pattern, under its own key.
     */
    final int incrementNativeCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Same read-increment-write pattern, under its own key.
     */
    final int incrementVideoCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * The key is a fixed prefix plus the current date formatted with the default locale and time
     * zone. Each formatted period therefore has its own counter, and a period with no entry reads
     * as 0.
     */
    final int getTodayInterstitialCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        int awardCheckTime = pref.getInt(key, 0);
        return awardCheckTime;
    }

    /**
     * Read-only daily lookup, built the same way as getTodayInterstitialCount with its own prefix.
     */
    final int getTodayRewardCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        int awardCheckTime = pref.getInt(key, 0);
        return awardCheckTime;
    }

    /**
     * Returns false only when the remote config value read through AdPlugIn.getFrieBaseCfgLong is
     * exactly 2. Any other value, including one that was never fetched, allows it.
     */
    private Boolean isConfigAllowed(){
        if(2 == AdPlugIn.getFrieBaseCfgLong(ConfigStrings.decode(""))){
            return false;
        }
        return true;
    }

    /**
     * Combines the remote-config gate with the four-day window. The window is checked only when
     * the config allows, and a missing timestamp counts as inside the window.
     */
    final Boolean isGdprAllowedAndAdFree(){
        if(!isConfigAllowed()){
            return false;
        }
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        long awardCheckTime = pref.getLong(ConfigStrings.decode(""), 0);
        Date date = new Date();
        if(0 == awardCheckTime){
            return true;
        }
        if((date.getTime() - awardCheckTime) < (4 * 24 * 3600) * 1000){ // 4 days
            return true;
        }
        return false;
    }

    final void reportGdprConsent(){
        JSONObject limitParams = new JSONObject();
        if(AdPlugIn.getIsUseIn()) {
            try {
                if (null != personalInfoManager) {
                    if (null == personalInfoManager.gdprApplies()) {
                        limitParams.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    } else {
                        limitParams.put(ConfigStrings.decode(""), "" + personalInfoManager.gdprApplies());
                    }
                }else{
                    limitParams.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
                if (MoPub.canCollectPersonalInformation()) {
                    limitParams.put(ConfigStrings.decode(""), true);
                } else {
                    limitParams.put(ConfigStrings.decode(""), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the status refresh only after initInterstitials has created both maps, so the runnable
     * always finds them.
     */
    final void refreshInterstitialStatus() {
        if(null != interstitialsByUnit) {
            if (null != interstitialReadyCount){
                activity.runOnUiThread(new InterstitialStatusRunnable(this));
            }
        }
    }

    /**
     * Reward counterpart of refreshInterstitialStatus; it waits for initRewardVideos to create
     * both maps.
     */
    final void refreshRewardStatus() {
        if(null != rewardUnitMap) {
            if (null != rewardReadyCount){
                activity.runOnUiThread(new RewardStatusRunnable(this));
            }
        }
    }

    /**
     * True when interstitials are enabled and enough time has passed since lastInterstitialTimeMs.
     * The index is clamped to the last delay, so with three delays an index of 5 uses entry 2.
     * Example: a 30,000 ms delay and a last show 31 s ago gives true.
     */
    final Boolean canShowInterstitialNow(){
        if(canShowInterstitial){
            long curTime = System.currentTimeMillis();
            int index = interstitialShowIndex;
            if (index >= interstitialShowDelays.size()) {
                index = Math.max(0, interstitialShowDelays.size() - 1);
            }
            Integer delay = interstitialShowDelays.get(index);
            if((curTime - lastInterstitialTimeMs) >= delay){
                return true;
            }
        }
        return false;
    }

    /**
     * Touches views directly, so it must be called on the UI thread. The overlay is built and
     * attached only on the first call; later calls just restart the timer and make it visible.
     * Nothing happens unless AdPlugIn enables the loading view.
     */
    final void showLoadingView() {
        if(AdPlugIn.getIsUseLoadingView()) {
            if (null == loadingLayout) {
                WfLoadingView loadingView = new WfLoadingView(activity);
                loadingLayout = new RelativeLayout(activity.getApplicationContext());
                RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                loadingParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                loadingParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                RelativeLayout.LayoutParams spinnerParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                spinnerParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                spinnerParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // The spinner is centred in the overlay.
                loadingLayout.addView(loadingView, spinnerParam);
                // Added hidden, then made visible at the end of the method, so building it and
                // showing it follow one path.
                loadingLayout.setVisibility(RelativeLayout.GONE);
                // A clickable full-screen view takes touch events, so taps do not reach the
                // content underneath while loading.
                loadingLayout.setClickable(true);
                loadingLayout.setBackgroundColor(Color.BLACK);
                // A black background at 0.9 alpha lets a little of the screen show through.
                loadingLayout.setAlpha(0.9f);

                loadingText = new TextView(activity);
                if(null != loadingMessage && !loadingMessage.isEmpty()){
                    loadingText.setText(loadingMessage);
                }else{
                    loadingText.setText(ConfigStrings.decode(""));
                }
                loadingText.setTextColor(Color.WHITE);
                loadingText.setTextSize(20);
                RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                textParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                textParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                // An empty centred layout with a known id gives the text an anchor for the BELOW
                // rule, so the text sits under the centre.
                RelativeLayout topLayout = new RelativeLayout(activity.getApplicationContext());
                topLayout.setId(R.id.loadingid);
                topLayout.setBackgroundColor(Color.RED);
                loadingLayout.addView(topLayout, textParam);
                RelativeLayout.LayoutParams loadingTextParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                loadingTextParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                loadingTextParam.addRule(RelativeLayout.BELOW, topLayout.getId());
                // Leaves a 50 px gap between the centre anchor and the loading text.
                loadingTextParam.topMargin = 50;
                loadingLayout.addView(loadingText, loadingTextParam);
                activity.addContentView(loadingLayout, loadingParam);
            }
            // Each show restores the three-second duration and records the start time.
            loadingDurationMs = 3000;
            loadingStartMs = System.currentTimeMillis();
            loadingLayout.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    /**
     * Zeroes the start time first, then hides the overlay through the UI thread, so it can be
     * called from any thread.
     */
    final void hideLoadingView() {
        loadingStartMs = 0;
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }

    /**
     * Tells the host that audio should start. NATIVE calls the static native hook; UNITY calls the
     * registered interface or logs an error if none is set. Any other call type, JS included, only
     * logs.
     */
    final void startAudioCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeStartAudio();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onStartAudio();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Mirror of startAudioCallback for finishing audio, with the same three-way routing and the
     * same lack of a JS branch.
     */
    final void finishAudioCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeFinishAudio();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onFinishAudio();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the banner-shown event. The JS branch looks up the subscribed id for this event in
     * jssubscribemap and passes it along; a missing id only logs a warning, so nothing fails when
     * JS has not subscribed.
     */
    final void showBannerCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeShowBanner();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onShowBanner();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId ) {
                    AdPlugIn.callbackinterfaceforjs.onShowBanner(unitId);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the banner-failure event with the same NATIVE, UNITY and JS routing as
     * showBannerCallback.
     */
    final void failedBannerCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeFailedBanner();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onFailedBanner();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onFailedBanner(unitId);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the full-screen-ad-shown event through the same three routes. JS gets the subscribed
     * id as its only argument.
     */
    final void showAdCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeShowAd();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onShowAd();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId ) {
                    AdPlugIn.callbackinterfaceforjs.onShowAd(unitId);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Read-increment-write counter under its own key. The first call returns 1.
     */
    final int incrementDailyShowCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Read-increment-write counter under its own key.
     */
    final int incrementSessionCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * Date-keyed counter. Each formatted date has its own key, so the count starts again from 1
     * once the formatted date changes.
     */
    final int incrementDailyCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * Reads the same kind of date-keyed counter without changing it, and returns 0 when today has
     * no entry.
     */
    final int getTodayDailyCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    /**
     * Read-only date-keyed lookup under its own prefix and pattern.
     */
    final int getTodayTotalCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    /**
     * Date-keyed counter used by reportRoiAll, whose milestone events fire when it returns 3 or 5.
     */
    private int incrementDatedCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * Date-keyed counter under its own prefix.
     */
    final int incrementDatedCountB(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * Undated counter under a single fixed key.
     */
    final int incrementCounter(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("");
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * Sends a completed reward along with the reward type. JS receives the subscribed id first and
     * the reward type second; a missing id only logs a warning.
     */
    void finishRewardCallback(String rewardType){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeFinishReward(rewardType);
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onFinishReward(rewardType);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onFinishReward(unitId, rewardType);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the full-screen-ad-closed event through the NATIVE, UNITY and JS routes.
     */
    final void hideAdCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeHideAd();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onHideAd();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onHideAd(unitId);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends a reward that was not completed, with the same argument order as finishRewardCallback.
     */
    void notFinishRewardCallback(String rewardType){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeNotFinishReward(rewardType);
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onNotFinishReward(rewardType);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onNotFinishReward(unitId, rewardType);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends the ad-click event through the three routes.
     */
    final void clickAdCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeClickAd();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onClickAd();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if (null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onClickAd(unitId);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Applies the keywords to every created banner, loaded or not. It does nothing before
     * loadBannerViews has built the list.
     */
    void setKeywordsOnBanners (String keywords) {
        if(null != bannerViews){
            for (MoPubView bannerView : bannerViews) {
                bannerView.setKeywords(keywords);
            }
        }
    }

    /**
     * Sends the fetch-failure event. Only NATIVE and UNITY are routed; every other call type logs
     * an error.
     */
    final void fetchFailedCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeFetchFailedAd();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onFetchFailedAd();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sets a value of 1 on ROI user properties named prefix + tgaData + suffix + cohort key. Days
     * are whole UTC days: both second counts are divided by 86400 before subtracting. Example:
     * first time 172,800 s (day 2) and now 432,000 s (day 5) gives daySinceFirst 3. A first time
     * of 0 counts as day 0, and a negative result returns without reporting.
     */
    private void reportRoiUserProperties(String tgaData){
        if(null == tgaData){
            return;
        }
        try {
            long firstDaySec = AdPlugIn.getFirstTimeSec();
            long realUTCSec = AdPlugIn.getRealNetUTCTimeSec();//in seconds
            // When AdPlugIn has no network time it returns 0, and the device clock is used
            // instead.
            if(0 == realUTCSec){
                Date curDate = new Date();
                realUTCSec = curDate.getTime() / 1000;
            }
            String pre4Day = ConfigStrings.decode("") + tgaData + ConfigStrings.decode("");
            long daySinceFirst = 0;
            if(0 != firstDaySec){
                daySinceFirst = realUTCSec/86400 - firstDaySec/86400;
                if(daySinceFirst < 0){
                    return;
                }
            }
            JSONObject props = new JSONObject();
            Set<String> roiKeys = buildRoiKeys(daySinceFirst);

            for (String limit : roiKeys) {
                props.put(pre4Day + limit, 1);
            }
            AdPlugIn.addTGARoiUserProperties(props);
        }catch (JSONException exception){
            exception.printStackTrace();
        }
    }

    /**
     * Sends the fetch-success event. Only NATIVE and UNITY are routed.
     */
    final void fetchSuccessCallback(){
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeFetchSuccessdAd();
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onFetchSucceededAd();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Returns 0 when the key is missing, so a fresh install starts round-robin at the first unit.
     */
    private int readStoredInt(String key){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int index = pref.getInt(key, 0);
        return index;
    }

    /**
     * Needs the slot id that setupAmazonAds stores. Until then it only logs; otherwise the Amazon
     * loader runs on the UI thread.
     */
    final void requestAmazonBid(){
        if(amazonSlotId.isEmpty()){
            Log.e(tag, ConfigStrings.decode(""));
        }else{
            activity.runOnUiThread(new AmazonBannerLoader(this));
        }
    }

    /**
     * Returns false when no activity is attached yet. Otherwise it returns true only when the
     * package name equals one of four fixed ConfigStrings names.
     */
    final Boolean isAdAllowedPackage(){
        if(null == activity){
            return false;
        }
        String myPackage = activity.getApplicationContext().getPackageName();
        if(myPackage.contentEquals(ConfigStrings.decode("")) ||
                myPackage.contentEquals(ConfigStrings.decode("")) ||
                myPackage.contentEquals(ConfigStrings.decode("")) ||
                myPackage.contentEquals(ConfigStrings.decode(""))){
            return true;
        }
        return false;
    }

    /**
     * Same read-increment-write as incrementDailyCount, under its own date pattern and key prefix.
     */
    final int incrementMonthlyCount(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * Creates the shared instance on the first call. Every later call returns that same object and
     * its accumulated state.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Read-only date-keyed count; like the other getTodayCount methods it returns 0 when the
     * current formatted date has no entry.
     */
    final int getTodayCountA(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    final int getTodayCountB(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    final int getTodayCountC(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    /**
     * Increments the date-keyed counter for the current formatted date and returns the new value.
     */
    final int incrementTodayCountA(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    final int getTodayCountD(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    final int getTodayCountE(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = pref.getInt(key, 0);
        return count;
    }

    /**
     * Increments its own date-keyed counter and returns the new value.
     */
    final int incrementTodayCountB(){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("")+ df.format(date);
        int count = 1 + pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
        return count;
    }

    /**
     * The cast binds before the division, so the default 60,000 ms becomes (int)60000/1000 = 60
     * seconds for the list-path age check.
     */
    public Boolean isListInterstitialReadyNow(){
        return isListInterstitialReady((int)interstitialShowIntervalMs/1000);
    }

    /**
     * True as soon as any configured interstitial key passes isInterstitialUnitReadyWithin using
     * the default age window. Each check also posts a status refresh for that key.
     */
    public Boolean hasReadyInterstitialUnit() {
        if(null == interstitialUnitIds) {
            return false;
        }
        for (String rewardUnit : interstitialUnitIds) {
            if(isInterstitialUnitReadyForSeconds(rewardUnit)){
                return true;
            }
        }
        return false;
    }

    /**
     * List-path loader. It first drops head entries in interstitialsReady that the SDK no longer
     * reports ready, clearing the throttle each time so a reload can start at once. If nothing is
     * ready and 60 s have passed since the last round (or none has run), it posts a load on the UI
     * thread for every pending interstitial.
     */
    public void loadInterstitials() {
        if(null == interstitialsReady){
            return;
        }
        if(null == interstitialsPending){
            return;
        }
        Boolean hasReady = interstitialsReady.size() > 0;
        if(hasReady) {
            hasReady = false;
            while(interstitialsReady.size() > 0) {
                if (interstitialsReady.get(0).isReady()) {
                    hasReady = true;
                    break;
                } else {
                    interstitialAttemptMs = 0;
                    interstitialsReady.remove(0);
                }
            }
        }

        if(0 == interstitialAttemptMs || System.currentTimeMillis() - interstitialAttemptMs >= interstitialRetryMs) {
            if(!hasReady) {
                interstitialAttemptMs = System.currentTimeMillis();
                for (MoPubInterstitial interstitial : interstitialsPending) {
                    activity.runOnUiThread(new InterstitialLoadRunnable(this, interstitial));
                }
            }
        }
    }

    /**
     * Reward list-path loader, throttled to one round per 60,000 ms. The readiness check prunes
     * stale entries first, which can reset rewardAttemptMs and let a round run immediately.
     */
    public void loadRewardVideos() {
        if(null == rewardUnitsPending){
            return;
        }

        if(0 == rewardAttemptMs || System.currentTimeMillis() - rewardAttemptMs >= 60000L) {
            if(!hasReadyRewardVideo()){
                rewardAttemptMs = System.currentTimeMillis();
                for(String rewardUnitId : rewardUnitsPending) {
                    activity.runOnUiThread(new RewardVideoLoadRunnable(this, rewardUnitId));
                }
            }
        }
    }

    /**
     * Has side effects. Head entries the SDK no longer has a video for are removed, and
     * rewardAttemptMs is zeroed so loadRewardVideos is not held back by the 60 s throttle. It
     * stops at the first entry still available.
     */
    public Boolean hasReadyRewardVideo() {
        if(null == rewardVideosReady){
            return false;
        }
        if (rewardVideosReady.size() > 0) {
            while (rewardVideosReady.size() > 0) {
                if(MoPubRewardedVideos.hasRewardedVideo(rewardVideosReady.get(0))){
                    return true;
                }
                rewardAttemptMs = 0;
                rewardVideosReady.remove(0);
            }
        }
        return false;
    }

    /**
     * True when any reward key reports a non-zero ready count. Each check also posts a status
     * refresh for that key.
     */
    public Boolean hasReadyRewardUnit() {
        if(null == rewardUnitIds) {
            return false;
        }
        for (String rewardUnit : rewardUnitIds) {
            if(isRewardUnitReady(rewardUnit)){
                return true;
            }
        }
        return false;
    }

    /**
     * The show is posted to CoreHandler.handler and runs after the call returns; this method only
     * checks and logs.
     */
    public void showRewardVideo() {
        if(!hasReadyRewardVideo()) {
            Log.e(tag, ConfigStrings.decode(""));
        } else {
            Log.d(tag, ConfigStrings.decode(""));
            CoreHandler.handler.post(new ShowRewardVideoRunnable(this));
        }
    }

    /**
     * Picks a ready reward unit and shows it. Without PPS it uses round-robin from rewardIndex;
     * with PPS it takes the ready unit with the highest AdLoader price. Nothing is shown when no
     * unit qualifies.
     */
    public void showRewardWithAny() {

        if(!AdPlugIn.getIsUsePPS()) {
            String[] unitIds = rewardUnitIds;
            if (null == unitIds) {
                return;
            }
            int len = unitIds.length;
            // Resets a stored index that is out of range after the unit list has shrunk.
            if (rewardIndex >= len) {
                rewardIndex = 0;
            }
            int index = rewardIndex;
            if (0 < len && index < len) {
                // Visits each unit at most once, wrapping from the end back to 0, and stops when
                // the index returns to its start. The saved index is the one after the hit, so the
                // next call begins at the next unit. Example: three units and rewardIndex 1; unit
                // 1 is not ready and unit 2 is, so the index wraps to 0, is saved, and unit 2 is
                // shown.
                do {
                    String adUnit = rewardUnitIds[index];
                    index = 1 + index;
                    if (index >= len) {
                        index = 0;
                    }
                    if (isRewardUnitReady(adUnit)) {
                        rewardIndex = index;
                        saveIndex(prefKeyRewardIndex, rewardIndex);
                        Log.d(tag, ConfigStrings.decode("") + adUnit);
                        showRewardUnit(adUnit);
                        return;
                    }
                } while (index != rewardIndex);
                Log.e(tag, ConfigStrings.decode(""));
            }
            return;
        }

        String[] unitIds = rewardUnitIds;

        if (null != unitIds) {
            String[] unitPrices = rewardUnitPrices;
            if(null != unitPrices){
                // Price selection needs the key and price-name arrays to line up one-to-one; with
                // mismatched lengths nothing is shown.
                if (unitIds.length == unitPrices.length) {
                    //get max bid
                    int bestIndex = -1;
                    Double highestPrice = Double.valueOf(0);
                    int len = unitPrices.length;
                    for (int i = 0; i < len; ++i) {
                        if (isRewardUnitReady(rewardUnitIds[i])) {
                            String unitPriceName = rewardUnitPrices[i];
                            HashMap<String, Double> mapAdPrice = AdLoader.getMapAdPrice();
                            if(null != mapAdPrice){
                                Double unitPrice = mapAdPrice.get(unitPriceName);
                                if (null != unitPrice) {
                                    // The best price starts at 0 and the comparison is strict, so
                                    // a unit with no price or a price of 0 or less is never
                                    // picked. On a tie the earlier unit wins.
                                    if (highestPrice < unitPrice) {
                                        highestPrice = unitPrice;
                                        bestIndex = i;
                                    }
                                }
                            }

                        }
                    }

                    if(-1 == bestIndex){
                        return;
                    }

                    String adUnit = rewardUnitIds[bestIndex];

                    Log.d(tag, ConfigStrings.decode("") + adUnit);
                    showRewardUnit(adUnit);

                }
            }
        }
    }

    public Boolean isBannerReady(){
        return false;
    }

    public Boolean isNativeAdLoaded(){
        return nativeAdLoaded;
    }

    /**
     * Shows the native layout only after a load has been recorded and the layout exists. Setting
     * bannerShown lets setBannerAutoHide reset the state later.
     */
    public void showNativeAd(){
        if(isNativeAdLoaded()) {
            if(null != nativeAdLayout){
                nativeAdLayout.setVisibility(View.VISIBLE);
                bannerShown = true;
            }
        }
    }

    public void hideNativeAd(){
        if(null != nativeAdLayout){
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Start time that reportPlayTime measures banner time from.
     */
    public void markBannerTime(){
        lastBannerShowTime = System.currentTimeMillis();
    }

    /**
     * Reports whole seconds since markBannerTime and since attachActivity, but only when at least
     * one second has passed. Example: marked 90,500 ms ago gives banSec 90. Firebase gets it when
     * enabled; TGA gets it only inside the four-day window of isAdFreeWithin4Days.
     */
    public void reportPlayTime(){
        long banSec = (System.currentTimeMillis() - lastBannerShowTime) / 1000;
        if(banSec > 0) {
            long totalSec = (System.currentTimeMillis() - appStartTime) / 1000;
            String adEventId = ConfigStrings.decode("");
            if(AdPlugIn.getIsUseFiA() && isFirebaseEnabled()) {
                Bundle params = new Bundle();
                params.putLong(ConfigStrings.decode(""), banSec);
                params.putLong(ConfigStrings.decode(""), totalSec);
                AdPlugIn.firebaseEvent(ConfigStrings.decode("")+adEventId, params);
            }
            if (AdPlugIn.getIsUseTG() && isTgaEnabled()) {
                if (isAdFreeWithin4Days()) {
                    JSONObject props = new JSONObject();
                    try {
                        props.put(ConfigStrings.decode(""), banSec);
                        props.put(ConfigStrings.decode(""), totalSec);
                        AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + adEventId, props);
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only loaded banners count, so created but unloaded banners give false.
     */
    public boolean hasBannerViews() {
        if(null == bannerViewsLoaded) {
            return false;
        }
        return bannerViewsLoaded.size() > 0;
    }

    /**
     * Posts a banner load only when no banner has loaded yet, and at most once per 60,000 ms. Each
     * request stamps bannerLoadTimeMs before posting.
     */
    public void loadBanners() {
        if(null == bannerViews){
            return;
        }
        long curTime = System.currentTimeMillis();

        if(0 == bannerLoadTimeMs || curTime - bannerLoadTimeMs >= bannerIntervalMs) {
            if(!hasBannerViews()) {
                bannerLoadTimeMs = System.currentTimeMillis();
                activity.runOnUiThread(new BannerLoadRunnable(this));
            }
        }
    }

    /**
     * Runs on the UI thread through ShowBannersRunnable, and is skipped when no activity is
     * attached.
     */
    public void showBannerViews() {
        Log.d(tag, ConfigStrings.decode(""));
        if(null != activity) {
            activity.runOnUiThread(new ShowBannersRunnable(this));
        }
    }

    public void hideBannerViews() {
        if (null == bannerViews) {
            return;
        }
        if(bannerViews.size() > 0) {
            if(null != activity){
                activity.runOnUiThread(new ShowLoadedBannersRunnable(this));
            }
        }

    }

    /**
     * Height in pixels: 90 dp on devices AdPlugIn.isPad reports as tablets, otherwise 50 dp.
     */
    public int getBannerHeightPad(){
        if(AdPlugIn.isPad(activity)){
            return DisplayUtils.dpToPx(activity, 90.0f);
        }
        return DisplayUtils.dpToPx(activity, 50.0f);
    }

    /**
     * Uses the first loaded banner's reported height, then the first created banner's, converted
     * from dp. A missing list, an empty list or a height of 0 falls back to 50 dp.
     */
    public int getBannerHeight() {
        if(null == bannerViewsLoaded){
            return DisplayUtils.dpToPx(activity, 50.0f);
        }
        if (bannerViewsLoaded.size() > 0) {
            if(bannerViewsLoaded.get(0).getAdHeight() > 0) {
                return DisplayUtils.dpToPx(activity, bannerViewsLoaded.get(0).getAdHeight());
            }
            return DisplayUtils.dpToPx(activity, 50.0f);
        }
        if(null == bannerViews){
            return DisplayUtils.dpToPx(activity, 50.0f);
        }
        if (bannerViews.size() > 0) {
            if(bannerViews.get(0).getAdHeight() > 0) {
                return DisplayUtils.dpToPx(activity, bannerViews.get(0).getAdHeight());
            }
            return DisplayUtils.dpToPx(activity, 50.0f);
        }
        return DisplayUtils.dpToPx(activity, 50.0f);
    }

    /**
     * Posts HideBannersRunnable on the UI thread when at least one banner exists and an activity
     * is attached.
     */
    public void removeBannerViews() {
        if (null == bannerViews){
            return;
        }
        if(bannerViews.size() > 0) {
            if (null != activity) {
                activity.runOnUiThread(new HideBannersRunnable(this));
            }
        }
    }

    /**
     * List-path show using the default interval converted to seconds (60 by default).
     */
    public void showInterstitialInterval() {
        showInterstitialIfReady((int)interstitialShowIntervalMs / 1000);
    }

    /**
     * Shows through getInterstitialUnitForPlayAt with the default age window and returns the key
     * it showed, or "".
     */
    public String getInterstitialUnitForPlay() {
        return getInterstitialUnitForPlayAt((int)interstitialShowIntervalMs/1000);
    }

    /**
     * True only when the SDK allows a fetch for the unit, the unit is present in both per-unit
     * maps, and the delay for its retry index has passed since its last load. The maps are keyed
     * by the caller's unit id, which initRewardVideos seeds with index 0 and time 0.
     */
    Boolean isRewardLoadable(String unit) {
        if(MoPubRewardedVideoManager.isCanFetch(unit)) {
            long curTime = System.currentTimeMillis();
            if(rewardLoadTimes.containsKey(unit) && rewardRetryIndex.containsKey(unit)) {
                Integer retryIndex = rewardRetryIndex.get(unit);
                // An index past the end reuses the last delay, so the backoff stays at its longest
                // step.
                if (retryIndex >= rewardRetryDelays.size()) {
                    retryIndex = Math.max(0, rewardRetryDelays.size() - 1);
                }
                Integer retryDelay = rewardRetryDelays.get(retryIndex);
                if ((curTime - rewardLoadTimes.get(unit)) >= retryDelay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first caller's unit id configures the SDK and later calls are ignored, whichever ad type
     * they come from. The consent and impression listeners are also registered only once.
     */
    private void initMoPubSdk(String unitName) {
        if(!sdkInitialized) {
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(unitName);
            configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
            MoPub.initializeSdk(activity, configBuilder.build(), new SdkInitListener(this));
            personalInfoManager = MoPub.getPersonalInformationManager();
            if(null != personalInfoManager){
                personalInfoManager.subscribeConsentStatusChangeListener(new ConsentChangeListener(this));
            }
            ImpressionsEmitter.addListener(new ImpressionListener(this));
            sdkInitialized = true;
        }
    }

    /**
     * Overwrites today's date-keyed value instead of incrementing it.
     */
    void saveTodayCountA(int count){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
    }

    /**
     * Replaces the caller's ids with generated keys (prefix + index) and keeps the original ids as
     * price names, then hands both to initRewardVideos. Example: ["a","b"] gives keys prefix0 and
     * prefix1 that map to "a" and "b". An empty array is ignored and keeps any earlier setup.
     */
    public void setRewardUnitIds(String[] adUnitIds) {
        int length = adUnitIds.length;
        if(length > 0) {
            rewardUnitIds = new String[length];
            for(int i = 0; i < length; ++i) {
                String adUnitKey = ConfigStrings.decode("") + i;
                rewardUnitIds[i] = adUnitKey;
            }

            rewardUnitPrices = adUnitIds;
            initRewardVideos(rewardUnitIds, adUnitIds);
        }
    }

    /**
     * Needs the native layout. Both branches hide it. Only the second branch, reached when no hide
     * start is recorded or the window has passed, clears bannerShown and nativeAdLoaded and
     * re-enables interstitials, and only if the ad had been shown. Example: 60 seconds gives a
     * 60,000 ms window.
     */
    public void setBannerAutoHide(int secondsToBannerHide) {
        if(null == nativeAdLayout){
            return;
        }
        if((0 != bannerHideStartMs) && (System.currentTimeMillis() - bannerHideStartMs < secondsToBannerHide * 1000)) {
            hideNativeAd();
        }else{
            nativeAdLayout.setVisibility(View.GONE);
            if (bannerShown) {
                bannerShown = false;
                nativeAdLoaded = false;
                canShowInterstitial = true;
            }
        }
    }

    /**
     * Overwrites today's date-keyed value under its own prefix.
     */
    void putTodayCount(int count){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
    }

    /**
     * List-path reward setup. It clears any earlier lists, rebuilds them, starts the SDK with the
     * first id, queues every id as pending and installs the rewarded-video listener. The listener
     * replaces any listener set by initRewardVideos.
     */
    public void initRewardVideoList(String[] adUnitIds) {
        if(null != rewardUnitsPending){
            rewardUnitsPending.clear();
            rewardVideosReady.clear();
            rewardAttemptMs = 0;
        }
        rewardReset = false;
        rewardUnitsPending = new ArrayList<>();
        rewardVideosReady = new ArrayList<>();
        if(adUnitIds.length > 0) {
            initMoPubSdk(adUnitIds[0]);
        }
        for (String adUnitId : adUnitIds) {
            rewardUnitsPending.add(adUnitId);
        }
        MoPubRewardedVideos.setRewardedVideoListener(new RewardedVideoEventHandler(this));

    }

    /**
     * Interstitial counterpart of setRewardUnitIds. It generates prefix+index keys, keeps the
     * caller's ids as price names and passes both to initInterstitials; an empty array is ignored.
     */
    public void setInterstitialUnitIds(String[] adUnitIds) {
        int length = adUnitIds.length;
        if(length > 0) {
            interstitialUnitIds = new String[length];
            for(int i = 0; i < length; ++i) {
                String adUnitKey = ConfigStrings.decode("") + i;
                interstitialUnitIds[i] = adUnitKey;
            }

            interstitialUnitPrices = adUnitIds;
            initInterstitials(interstitialUnitIds, adUnitIds);
        }
    }

    /**
     * Converts seconds to milliseconds for applyBannerAutoHide.
     */
    public void setNativeAdIntervalSec(long seconds) {
        bannerHideIntervalMs = seconds * 1000;
    }

    /**
     * Passes canChange as 1 for EEA users and 0 otherwise, together with the privacy policy and
     * vendor list links from MoPub's consent data. The links stay empty when there is no manager
     * or no data. The JS route gets all three joined into one string with a separator.
     */
    void showGdprDialog(Boolean inEEA) {
        Log.d(tag, ConfigStrings.decode("") + inEEA);
        int canChange = 0;
        if(inEEA){
            canChange = 1;
        }
        PersonalInfoManager personalManager = MoPub.getPersonalInformationManager();

        String privacyUrl = "";
        String vendorUrl = "";
        if(null != personalManager) {
            ConsentData consentData = personalManager.getConsentData();
            if (consentData != null) {
                String vendorListLink = consentData.getCurrentVendorListLink(ConfigStrings.decode(""));
                String currentPrivacyPolicyLink = consentData.getCurrentPrivacyPolicyLink(ConfigStrings.decode(""));
                vendorUrl = vendorListLink;
                privacyUrl = currentPrivacyPolicyLink;
            }
        }
        if(AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativeShowGDPRDialog(canChange, privacyUrl, vendorUrl);
        }else if(AdPlugIn.call_type == CallType.UNITY) {
            if (null != AdPlugIn.callbackinterfaceforunity) {
                AdPlugIn.callbackinterfaceforunity.onShowGdprDialog(canChange, privacyUrl, vendorUrl);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else if(AdPlugIn.call_type == CallType.JS) {
            if(null != AdPlugIn.callbackinterfaceforjs && null != AdPlugIn.jssubscribemap) {
                String unitId = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
                if (null != unitId) {
                    AdPlugIn.callbackinterfaceforjs.onShowGdprDialog(unitId,
                            canChange + ConfigStrings.decode("") +
                                    privacyUrl + ConfigStrings.decode("") +
                                    vendorUrl);
                }else{
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            }else{
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }else{
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Only sets the flag that trackStep checks before recording anything.
     */
    public void setAdFree(boolean enabled){
        logEventsEnabled = enabled;
    }

    /**
     * True when any configured key passes isInterstitialUnitReadyWithin for the given age in
     * seconds.
     */
    public Boolean hasInterstitialReady(int ageSeconds) {
        if(null == interstitialUnitIds){
            return false;
        }
        for (String adUnit : interstitialUnitIds) {
            if(isInterstitialUnitReadyWithin(adUnit, ageSeconds)){
                return true;
            }
        }

        return false;
    }

    public void setCurrentLevel(int level){
        currentLevel = level;
    }

    /**
     * Adds to a session counter and to a persisted counter. On every second call in a session it
     * sends a Facebook and Firebase event. When the persisted count reaches 1 or 7 it sends
     * milestone events; the extra event is gated on isLongSession. It always finishes with
     * trackStep(8).
     */
    public void showNotice() {
        this.adShowCount++;

        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key = ConfigStrings.decode("");
        int count = 1+pref.getInt(key, 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();

        if(2 == adShowCount){
            adShowCount = 0;
            if (AdPlugIn.getIsUseF()) {
                AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
            }
            if(AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
            }
        }
        if(1 == count){
            if(AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
            }
            if(AdPlugIn.getIsUseTG()){
                AdPlugIn.TGAAdEvent(ConfigStrings.decode(""));
            }
            if(AdPlugIn.getIsUseT() && isLongSession()){
                AdPlugIn.galdeliaEvent(ConfigStrings.decode(""));
            }
        }else if(7 == count){
            if(AdPlugIn.getIsUseFiA()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
            }
            if(AdPlugIn.getIsUseT() && isLongSession()){
                AdPlugIn.galdeliaEvent(ConfigStrings.decode(""));
            }
        }
        trackStep(8);
    }

    /**
     * Converts seconds to milliseconds for every default-age interstitial check.
     */
    public void setInterstitialIntervalSec(long seconds) {
        interstitialShowIntervalMs = seconds * 1000;
    }

    /**
     * Read only by initInterstitials, so it has to be set before that call to take effect.
     */
    public void setInterstitialPlacement(String placement){
        interstitialPlacement = placement;
    }

    public void startEventReportThread() {
        Thread request = new EventReportThread(this);
        request.start();
    }

    void saveTodayCountB(int count){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
    }

    /**
     * Position 1 places the banners at the bottom and show 1 makes them visible at once.
     */
    public void loadBannerViewsAtBottom(String[] adUnits) {
        this.loadBannerViews(adUnits, 1, 1);
    }

    /**
     * Interstitial counterpart of showRewardWithAny, with the age check added. It returns the key
     * it showed, or "" when none qualified; with PPS, a unit with no price is never chosen.
     * Because a show stamps interstitialLoadMs, a second call within ageSeconds finds nothing
     * ready.
     */
    public String getInterstitialUnitForPlayAt(int ageSeconds) {
        if (!AdPlugIn.getIsUsePPS()) {
            String[] unitIds = interstitialUnitIds;
            if (null == unitIds) {
                return "";
            }
            int len = unitIds.length;
            // Resets a stored index that is out of range after the unit list has shrunk.
            if (interstitialIndex >= len) {
                interstitialIndex = 0;
            }
            int index = interstitialIndex;
            if (0 < len && index < len) {
                do {
                    String adUnit = interstitialUnitIds[index];
                    index = 1 + index;
                    if (index >= len) {
                        index = 0;
                    }
                    if (isInterstitialUnitReadyWithin(adUnit, ageSeconds)) {
                        interstitialIndex = index;
                        saveIndex(prefKeyInterstitialIndex, interstitialIndex);
                        Log.d(tag, ConfigStrings.decode("") + adUnit);
                        showInterstitialFor(adUnit, ageSeconds);
                        return adUnit;
                    }
                } while (index != interstitialIndex);
                Log.e(tag, ConfigStrings.decode(""));
            }
            return "";
        }

        String[] unitIds = interstitialUnitIds;

        if (null != unitIds) {
            String[] unitPrices = interstitialUnitPrices;
            if(null != unitPrices){
                if (unitIds.length == unitPrices.length) {
                    //get max bid
                    int bestIndex = -1;
                    Double highestPrice = Double.valueOf(0);
                    int len = unitPrices.length;
                    for (int i = 0; i < len; ++i) {
                        if (isInterstitialUnitReadyWithin(interstitialUnitIds[i], ageSeconds)) {
                            String unitPriceName = interstitialUnitPrices[i];
                            HashMap<String, Double> mapAdPrice = AdLoader.getMapAdPrice();
                            if(null != mapAdPrice){
                                Double unitPrice = mapAdPrice.get(unitPriceName);
                                if (null != unitPrice) {
                                    if (highestPrice < unitPrice) {
                                        highestPrice = unitPrice;
                                        bestIndex = i;
                                    }
                                }
                            }

                        }
                    }

                    if(-1 == bestIndex){
                        return "";
                    }

                    String unitId = interstitialUnitIds[bestIndex];

                    Log.d(tag, ConfigStrings.decode("") + unitId);
                    showInterstitialFor(unitId, ageSeconds);

                    return unitId;
                }
            }
        }
        return "";
    }

    /**
     * True only when a first-time stamp is stored and at least 1,800,000 ms (30 minutes) have
     * passed since it.
     */
    public Boolean isLongSession() {
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        long firstTime = pref.getLong(ConfigStrings.decode(""), 0);
        Date date = new Date();
        if (0 != firstTime && (date.getTime() - firstTime) >= 1800000L) { // 30 minutes
            return true;
        }
        return false;
    }

    /**
     * Builds the banners on the calling thread, which must be the UI thread. A previous set is
     * first hidden synchronously and both lists are cleared. Each unit gets its own full-screen
     * wrapper and a 50 dp banner: position 0 puts it at the top and anything else at the bottom;
     * show 0 hides it and anything else shows it. Loading then starts on a BannerLoadThread.
     */
    public void loadBannerViews(String[] adUnits, int position, int show) {
        if(null != bannerViews){
            // Run directly, not posted, so the old banners are gone before the lists are cleared.
            new HideBannersRunnable(this).run();
            bannerLoadTimeMs = 0;
            bannerViewsLoaded.clear();
            bannerViews.clear();
        }
        bannerViews = new ArrayList<>();
        bannerViewsLoaded = new ArrayList<>();
        if (adUnits.length > 0) {
            initMoPubSdk(adUnits[0]);
        }

        for (String adUnit : adUnits) {
            RelativeLayout topLayout = new RelativeLayout(activity.getApplicationContext());
            RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            MoPubView bannerView = new MoPubView(activity);
            int height = DisplayUtils.dpToPx(activity, 50.0f);
            RelativeLayout.LayoutParams paramBanner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    height
            );
            if (position == 0) {
                paramBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                paramBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            paramBanner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            topLayout.addView(bannerView, paramBanner);
            activity.addContentView(topLayout, topParam);
            // Pulls the banner in front of any view added to the same wrapper.
            bannerView.bringToFront();
            bannerView.setFocusable(true);
            bannerView.setClickable(true);
            if (show == 0) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
            }
            bannerView.setAdUnitId(adUnit);

            bannerViews.add(bannerView);
            bannerView.setBannerAdListener(new BannerViewListener(this));
        }
        Thread request = new BannerLoadThread(this);
        request.start();
    }

    /**
     * Stores the text for later overlays and updates an existing overlay through the UI thread.
     */
    public void setLoadingText(String text) {
        loadingMessage = text;
        if(null != loadingText){
            activity.runOnUiThread(new SetTextRunnable(this, text));
        }
    }

    public Boolean isTgaEnabled(){return true;}

    public Boolean isFirebaseEnabled(){return true;}

    void writeTodayCount(int count){
        SimpleDateFormat df= new SimpleDateFormat(ConfigStrings.decode(""));
        Date date = new Date();
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        String key=ConfigStrings.decode("")+ df.format(date);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, count);
        edit.apply();
    }

    /**
     * Keeps one JSON object per day in preferences. When the stored date differs from today's
     * formatted date, it sends the stored object to Firebase (as string values) and TGA, then
     * starts a new object for today. adLevel 1 records the day number and a counter, 2 only
     * timestamps, 3 adds a counter and play time, 4 and 8 add one counter, and 5 to 7 add two
     * counters each. Any exception is swallowed.
     */
    public void trackStep(int adLevel){
        try {
            if (null == activity) {
                return;
            }
            if (!logEventsEnabled) {
                return;
            }

            SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();

            String oldJsonString = pref.getString(ConfigStrings.decode(""), "");
            JSONObject jsonObject = new JSONObject();
            if (!oldJsonString.isEmpty()) {
                jsonObject = new JSONObject(oldJsonString);
            }
            String oldDate = "";
            if (jsonObject.has(ConfigStrings.decode(""))) {
                oldDate = jsonObject.getString(ConfigStrings.decode(""));
            }
            // Locale.US keeps the formatted date stable across device languages, so date
            // comparisons match.
            SimpleDateFormat df = new SimpleDateFormat(ConfigStrings.decode(""), Locale.US);
            Date date = new Date();
            String formattedDate = df.format(date);
            Boolean shouldSave = false;
            if (oldDate.isEmpty()) {
                jsonObject.put(ConfigStrings.decode(""), formattedDate);
                shouldSave = true;
            }
            if (!oldDate.contentEquals(formattedDate)) {
                // a new day: report the stored day's data, then start over
                String newDateEventName = ConfigStrings.decode("");

                if(AdPlugIn.getIsUseFiA() && isFirebaseEnabled()){
                    Bundle params = new Bundle();
                    Iterator<String> keys = jsonObject.keys();

                    while( keys.hasNext() ) {
                        String key = keys.next();
                        params.putString(key, String.valueOf(jsonObject.get(key)));
                    }
                    AdPlugIn.firebaseEvent(ConfigStrings.decode("") + newDateEventName, params);
                }
                if (AdPlugIn.getIsUseTG() && isTgaEnabled()) {
                    AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + newDateEventName, jsonObject);
                }

                jsonObject = new JSONObject();
                jsonObject.put(ConfigStrings.decode(""), formattedDate);
                shouldSave = true;
            }
            long totalAdShow = 0;
            switch (adLevel) {
                case 1:
                    shouldSave = true;
                    long firstLaunchTime = pref.getLong(ConfigStrings.decode(""), 0);
                    // Milliseconds become whole days before subtracting, and 1 is added so the
                    // first day is 1. Example: first launch at 86,400,000 ms (day 1) and now
                    // 259,200 s (day 3) gives 2, stored as 3.
                    long daySinceFirst = (System.currentTimeMillis() / 1000) / 86400 - firstLaunchTime / 1000 / 86400;
                    jsonObject.put(ConfigStrings.decode(""), daySinceFirst + 1);
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow + 1);
                    break;
                case 2:
                    lastLevelTimeSec = System.currentTimeMillis() / 1000;
                    break;
                case 3:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow + 1);
                    // Seconds since the last trackStep(2). It is added to the running total only
                    // when positive.
                    long playTime = System.currentTimeMillis() / 1000 - lastLevelTimeSec;
                    if (playTime > 0) {
                        totalAdShow = 0;
                        if (jsonObject.has(ConfigStrings.decode(""))) {
                            totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                        }
                        totalAdShow += playTime;
                        jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    }
                    break;
                case 4:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    break;
                case 5:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    break;
                case 6:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    break;
                case 7:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    break;
                case 8:
                    shouldSave = true;
                    totalAdShow = 0;
                    if (jsonObject.has(ConfigStrings.decode(""))) {
                        totalAdShow = jsonObject.getLong(ConfigStrings.decode(""));
                    }
                    totalAdShow++;
                    jsonObject.put(ConfigStrings.decode(""), totalAdShow);
                    break;
                default:
                    break;
            }
            // Writes only when the object changed. adLevel 2 and unknown levels on the same day
            // leave preferences untouched.
            if (shouldSave) {
                edit.putString(ConfigStrings.decode(""), jsonObject.toString());
                edit.apply();
            }
        }catch (Exception e){
        }
    }

    /**
     * Records the current second as the start that reportLevelTime measures from.
     */
    public void markLevelTime(int relativeLevel){
        lastAdTimeSec = System.currentTimeMillis() / 1000;
    }

    public Boolean isAllowed(){
        return true;
    }

    /**
     * Levels are grouped in twenties: relativeLevel / 20 picks the range, so 25 gives "21 sep 40".
     * Nothing is recorded unless currentLevel, taken as a group index, gives the same range
     * string. Play times are kept in a list saved as a joined string, and slot relativeLevel-1 is
     * overwritten or appended. Moving to a new range clears the list. Any exception is swallowed.
     */
    public void reportLevelTime(int relativeLevel) {
        try {
            if (activity != null && 0 != currentLevel && relativeLevel > 0) {
                ConfigStrings.decode("");
                ConfigStrings.decode("");
                ConfigStrings.decode("");

                int levelGroup = relativeLevel / 20;
                String curLevelRange = levelGroup * 20 + 1 + ConfigStrings.decode("") + (levelGroup + 1) * 20;
                if (!(currentLevel * 20 + 1 + ConfigStrings.decode("") + (currentLevel + 1) * 20).contentEquals(curLevelRange)) {
                    return;
                }

                SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();

                String oldLevelRange = pref.getString(ConfigStrings.decode(""), "");
                String oldLevelString = pref.getString(ConfigStrings.decode(""), "");

                if (!oldLevelRange.contentEquals(curLevelRange)) {
                    edit.putString(ConfigStrings.decode(""), curLevelRange);
                    oldLevelString = "";
                }
                List<String> newLevelData = new ArrayList<>();
                if (!oldLevelString.isEmpty()) {
                    newLevelData = new ArrayList<>(Arrays.asList(oldLevelString.split(ConfigStrings.decode(""))));
                }

                long playTime = System.currentTimeMillis() / 1000 - lastAdTimeSec;
                if (newLevelData.size() >= relativeLevel) {
                    newLevelData.set(relativeLevel - 1, "" + playTime);
                } else {
                    // Pads skipped slots with a filler so the time lands at position
                    // relativeLevel-1. Example: two stored entries and relativeLevel 5 add two
                    // fillers and then the time, for five entries.
                    int delta = relativeLevel - newLevelData.size() - 1;
                    for (int i = 0; i < delta; ++i) {
                        newLevelData.add(ConfigStrings.decode(""));
                    }
                    newLevelData.add("" + playTime);
                }
                String newLevelString = TextUtils.join(ConfigStrings.decode(""), newLevelData);

                if (AdPlugIn.getIsUseFiA()) {
                    AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), newLevelString);
                    AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), curLevelRange);
                }
                if (AdPlugIn.getIsUseTG()) {
                    JSONObject params = new JSONObject();
                    params.put(ConfigStrings.decode(""), newLevelString);
                    params.put(ConfigStrings.decode(""), curLevelRange);
                    AdPlugIn.setTGARoiAdUserProperties(params);
                }

                edit.putString(ConfigStrings.decode(""), newLevelString);
                edit.apply();
            }
        }catch (Exception exception){

        }
    }

    /**
     * Returns false while fewer than maxAge seconds have passed since the last show or init, even
     * if an ad is ready. Otherwise it prunes stale head entries, resets the load throttle and
     * reports whether a ready one remains.
     */
    public Boolean isListInterstitialReady(int maxAge) {
        if(null == interstitialsReady){
            return false;
        }
        Boolean hasReady = interstitialsReady.size() > 0;
        if(hasReady) {
            if(interstitialLoadMs != 0 && System.currentTimeMillis() - interstitialLoadMs < maxAge * 1000) {
                return false;
            }
            hasReady = false;
            while(interstitialsReady.size() > 0) {
                if (interstitialsReady.get(0).isReady()) {
                    hasReady = true;
                    break;
                } else {
                    interstitialAttemptMs = 0;
                    interstitialsReady.remove(0);
                }
            }
        }
        return hasReady;
    }

    public int getRewardIndex(){
        return rewardIndex;
    }

    /**
     * Sends the base event on every call. The date-keyed counter then triggers extra milestone
     * events on its third and fifth increment in the current period. TGA sends require the
     * seven-day window.
     */
    public void reportRoiAll(){
        String eventName = ConfigStrings.decode("");
        if(AdPlugIn.getIsUseTG() && isTgaEnabled() && isAdFreeWithin7Days()) {
            AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + eventName);
        }
        if(AdPlugIn.getIsUseFiA() && isFirebaseEnabled()) {
            AdPlugIn.firebaseEvent(ConfigStrings.decode("") + eventName);
        }
        int sessionCount = incrementDatedCount();
        if(3 == sessionCount){
            String milestoneEventName = ConfigStrings.decode("");
            if(AdPlugIn.getIsUseTG() && isTgaEnabled() && isAdFreeWithin7Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + milestoneEventName);
            }
            if(AdPlugIn.getIsUseFiA() && isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + milestoneEventName);
            }
        }else if(5 == sessionCount){
            String milestoneEventName = ConfigStrings.decode("");
            if(AdPlugIn.getIsUseTG() && isTgaEnabled() && isAdFreeWithin7Days()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + milestoneEventName);
            }
            if(AdPlugIn.getIsUseFiA() && isFirebaseEnabled()) {
                AdPlugIn.firebaseEvent(ConfigStrings.decode("") + milestoneEventName);
            }
        }
    }

    /**
     * Undated counter under its own key. It returns the new total.
     */
    public int incrementTotalCount(){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int count = 1 + pref.getInt(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(ConfigStrings.decode(""), count);
        edit.apply();
        return count;
    }

    /**
     * The show is posted to CoreHandler.handler for the given reward key; a key that is not ready
     * only logs.
     */
    public void showRewardUnit(String adUnit) {
        if(!isRewardUnitReady(adUnit)) {
            Log.e(tag, ConfigStrings.decode(""));
        } else {
            Log.d(tag, ConfigStrings.decode(""));
            CoreHandler.handler.post(new RewardedVideoRunnable(this, adUnit));
        }
    }

    /**
     * List-path interstitial setup. It clears old lists, starts the SDK with the first id and
     * creates one listener-wired interstitial per id. It stamps interstitialLoadMs, so list
     * readiness waits a full age window after setup.
     */
    public void initInterstitialList(String[] adUnitIds) {
        if(null != interstitialsPending) {
            interstitialsPending.clear();
            interstitialsReady.clear();
            interstitialAttemptMs = 0;
            interstitialLoadMs = 0;
        }
        if (adUnitIds.length > 0){
            initMoPubSdk(adUnitIds[0]);
        }
        interstitialLoadMs = System.currentTimeMillis();
        interstitialsPending = new ArrayList<>();
        interstitialsReady = new ArrayList<>();
        for (String adUnitId : adUnitIds) {
            MoPubInterstitial interstitial = new MoPubInterstitial(activity, adUnitId);
            interstitialsPending.add(interstitial);
            interstitial.setInterstitialAdListener(new MoPubInterstitialListener(this));
        }
    }

    public int getInterstitialIndex(){
        return interstitialIndex;
    }

    /**
     * The result reflects the ready count at call time. The posted check may update the count
     * later, so a second call can return a different answer.
     */
    public Boolean isRewardUnitReady(String adUnit) {
        Boolean ready = false;
        if (rewardUnitMap != null && rewardReadyCount != null){
            if(rewardReadyCount.containsKey(adUnit) && rewardReadyCount.get(adUnit) != 0) {
                ready = true;
            }
            activity.runOnUiThread(new RewardedVideoCheckTask(this, adUnit));
        }
        return ready;
    }

    /**
     * The key and unit-id arrays must match in length; otherwise it logs and returns with the old
     * maps emptied but still in place. Each interstitial is built from the caller's unit id and
     * stored under its key, and retry state is seeded to index 0 and time 0 so the first load is
     * not delayed. The AdMob backfill is created only when a placement is set, and loading runs on
     * two background threads.
     */
    public void initInterstitials(String[] adUnitIds, String[] adUnitPricePoints) {
        if (null != interstitialsByUnit){
            interstitialsByUnit.clear();
            interstitialReadyCount.clear();
            interstitialRetryIndex.clear();
            interstitialLoadTimes.clear();
            interstitialLoadMs = 0;
        }
        if(adUnitPricePoints.length != adUnitIds.length){
            Log.e(tag, ConfigStrings.decode(""));
            return;
        }

        if (adUnitPricePoints.length > 0) {
            initMoPubSdk(adUnitPricePoints[0]);
        }
        // Stamping the time here makes unit readiness wait one full age window after setup.
        interstitialLoadMs = System.currentTimeMillis();
        interstitialsByUnit = new HashMap<>();
        interstitialReadyCount = new HashMap<>();
        interstitialRetryIndex = new HashMap<>();
        interstitialLoadTimes = new HashMap<>();

        int length = adUnitPricePoints.length;
        for(int i = 0; i < length; ++i) {
            MoPubInterstitial interstitial = new MoPubInterstitial(activity, adUnitPricePoints[i]);
            interstitialsByUnit.put(adUnitIds[i], interstitial);
            interstitialRetryIndex.put(interstitial, 0);
            interstitialLoadTimes.put(interstitial, 0L);
            interstitial.setInterstitialAdListener(new InterstitialEventListener(this));
        }

        if(null != interstitialPlacement && !interstitialPlacement.isEmpty()) {
            backfillInterstitial = new InterstitialAd(activity);
            backfillInterstitial.setAdUnitId(interstitialPlacement);
            backfillInterstitial.setAdListener(new AdMobListener(this));
        }
        Thread requestInterstitials = new InterstitialLoadThread(this);
        requestInterstitials.start();

        Thread requestGmsInterstitials = new BackupInterstitialLoadThread(this);
        requestGmsInterstitials.start();
    }

    /**
     * Reward counterpart of initInterstitials. A length mismatch returns silently after emptying
     * the old maps. Retry state is keyed by caller unit id and seeded so the first load is
     * immediate. Loading then starts on a RewardLoadThread.
     */
    public void initRewardVideos(String[] adUnitIds, String[] adUnitPricePoints) {
        if (null != rewardUnitMap){
            rewardUnitMap.clear();
            rewardReadyCount.clear();
            rewardRetryIndex.clear();
            rewardLoadTimes.clear();
        }
        if(adUnitPricePoints.length != adUnitIds.length){
            return;
        }
        rewardReset = false;
        rewardUnitMap = new HashMap<>();
        rewardReadyCount = new HashMap<>();
        rewardRetryIndex = new HashMap<>();
        rewardLoadTimes = new HashMap<>();
        if(adUnitPricePoints.length > 0) {
            initMoPubSdk(adUnitPricePoints[0]);
        }

        int length = adUnitPricePoints.length;
        for(int i = 0; i < length; ++i) {
            rewardRetryIndex.put(adUnitPricePoints[i], 0);
            rewardLoadTimes.put(adUnitPricePoints[i], 0L);
            rewardUnitMap.put(adUnitIds[i],adUnitPricePoints[i]);
        }

        MoPubRewardedVideos.setRewardedVideoListener(new RewardedVideoHandler(this));

        new RewardLoadThread(this).start();
    }

    /**
     * Does nothing until initGmsAds has created the interstitial, and clears the pending-show flag
     * before showing.
     */
    public void showGmsInterstitial() {
        if (null != gmsInterstitial) {
            gmsShowPending = false;
            gmsInterstitial.show();
        }
    }

    /**
     * Production Amazon setup: test mode and logging off.
     */
    public void initAmazonAds(String appKey, String slotId) {
        setupAmazonAds(appKey, slotId, Boolean.valueOf(false));
    }

    /**
     * Includes every configured cohort length that daySinceFirst has not passed, plus one fixed
     * key that is always present. Example: if the set held 1, 3 and 7, day 2 gives "3", "7" and
     * the fixed key.
     */
    private Set<String> buildRoiKeys(long daySinceFirst) {
        Set<Integer> configuredLimits = new RoiDaySet(this);

        Set<String> roiKeys = new HashSet<>();
        for (Integer cohortDays : configuredLimits) {
            if (daySinceFirst <= cohortDays) {
                roiKeys.add(String.valueOf(cohortDays));
            }
        }

        roiKeys.add(ConfigStrings.decode(""));

        return roiKeys;
    }

    /**
     * Saves a round-robin position so attachActivity can restore it after a restart.
     */
    private void saveIndex(String key, int index){
        SharedPreferences pref = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit= pref.edit();
        edit.putInt(key, index);
        edit.apply();
    }

    /**
     * List-path show. When ready it stamps interstitialLoadMs before posting, so the next show has
     * to wait ageSeconds.
     */
    public void showInterstitialIfReady(int ageSeconds) {
        if(!isListInterstitialReady(ageSeconds)) {
            Log.e(tag, ConfigStrings.decode(""));
        } else {
            Log.d(tag, ConfigStrings.decode(""));
            interstitialLoadMs = System.currentTimeMillis();
            CoreHandler.handler.post(new ShowInterstitialRunnable(this));
        }
    }

    /**
     * Applies the default interval in seconds, 60 by default, to a single key.
     */
    public Boolean isInterstitialUnitReadyForSeconds(String unitId) {
        return isInterstitialUnitReadyWithin(unitId, (int)interstitialShowIntervalMs/1000);
    }

    /**
     * The key must exist and ageSeconds must have passed since the last show or init (or the stamp
     * must be 0). A non-zero ready count makes it ready; otherwise a loaded AdMob backfill counts.
     * Example: ageSeconds 60 and a last show 45 s ago gives false whatever the count. Each passing
     * check also posts a status refresh.
     */
    public Boolean isInterstitialUnitReadyWithin(String adUnit, int ageSeconds) {
        Boolean ready = false;
        if(interstitialsByUnit != null && interstitialReadyCount != null
                && interstitialsByUnit.get(adUnit) != null
                && (interstitialLoadMs == 0 || System.currentTimeMillis() - interstitialLoadMs >= ageSeconds * 1000)) {
            if(interstitialReadyCount.containsKey(adUnit) && interstitialReadyCount.get(adUnit) != 0) {
                ready = true;
            }
            activity.runOnUiThread(new InterstitialUnitStatusRunnable(this, adUnit));
            if(!ready && null != backfillInterstitial) {
                ready = backfillInterstitial.isLoaded();
            }
        }
        return ready;
    }

    /**
     * True only when the SDK allows a fetch, the interstitial has retry state, and the delay for
     * its retry index has passed since its last load. An index past the end reuses the last delay.
     */
    Boolean isInterstitialLoadable(MoPubInterstitial interstitial) {
        if(interstitial.isCanFetch()) {
            long curTime = System.currentTimeMillis();
            if(interstitialLoadTimes.containsKey(interstitial) && interstitialRetryIndex.containsKey(interstitial)) {
                Integer retryIndex = interstitialRetryIndex.get(interstitial);
                if (retryIndex >= interstitialRetryDelays.size()) {
                    retryIndex = Math.max(0, interstitialRetryDelays.size() - 1);
                }
                Integer retryDelay = interstitialRetryDelays.get(retryIndex);
                if ((curTime - interstitialLoadTimes.get(interstitial)) >= retryDelay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 1 when the AdMob interstitial has loaded, and 0 when it is missing or still loading.
     */
    public int getGmsInterstitialStatus(){
        if (null != gmsInterstitial) {
            if(gmsInterstitial.isLoaded()) {
                return 1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Amazon setup with test mode and logging turned on.
     */
    public void initAmazonTestAds(String appKey, String slotId) {
        setupAmazonAds(appKey, slotId, Boolean.valueOf(true));
    }

    /**
     * Must run before any method that reads preferences or views. It restores both round-robin
     * indexes (0 when never saved) and records the start time that reportPlayTime uses.
     */
    public void attachActivity(Activity attachedActivity){
        activity = attachedActivity;
        instance.interstitialIndex = instance.readStoredInt(prefKeyInterstitialIndex);
        instance.rewardIndex = instance.readStoredInt(prefKeyRewardIndex);
        appStartTime = System.currentTimeMillis();
    }

    /**
     * Shows a specific key with the default age window.
     */
    public void showInterstitial(String adUnit) {
        showInterstitialFor(adUnit, (int)interstitialShowIntervalMs/1000);
    }

    /**
     * Posts the show for one key. The stamp before posting makes every key, and the list path,
     * wait ageSeconds before the next show.
     */
    public void showInterstitialFor(String adUnit, int ageSeconds) {
        if(!isInterstitialUnitReadyWithin(adUnit, ageSeconds)) {
            Log.e(tag, ConfigStrings.decode(""));
        } else {
            Log.d(tag, ConfigStrings.decode(""));
            interstitialLoadMs = System.currentTimeMillis();
            CoreHandler.handler.post(new ShowUnitInterstitialRunnable(this, adUnit));
        }
    }

    /**
     * Sets up one native ad: it returns early if one already exists and must run on the UI thread.
     * The requested size is shrunk to fit the screen, a white centred container is added in a
     * hidden full-screen layout, and four renderers sharing the same view ids are registered
     * before loading starts on a NativeLoadThread.
     */
    public void loadNativeAd(String placementKey, int width, int height, float scale) {
        if(nativeAd != null) {
            Log.e(tag, ConfigStrings.decode(""));
            return;
        }

        initMoPubSdk(placementKey);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        float scaleW = scale;
        boolean scaleXorY = false;
        // Overflow ratios example: on a 1080x1920 screen, a 1200x600 request at scale 1.0 gives
        // scaleW 1200/1080 ≈ 1.111 and scaleH 1.0.
        if(screenWidth < width){
            scaleXorY = true;
            scaleW = width * scale / screenWidth;
        }
        float scaleH = scale;
        if(screenHeight < height){
            scaleXorY = true;
            scaleH = height * scale / screenHeight;
        }
        float scaleTotal = Math.max(scaleW, scaleH);
        // The wider overflow pins that side to the screen and scales the other side down. In the
        // example, width becomes 1080 and height 600/1.111 ≈ 540. The scale is then capped at 1,
        // so a fitted box is never enlarged. Without overflow, both ratios equal scale and the box
        // is scaled by it.
        if(scaleXorY) {
            if (scaleW > scaleH) {
                width = size.x;
                height = (int) (height * scale / scaleTotal);
            } else {
                height = size.y;
                width = (int) (width * scale / scaleTotal);
            }
            scaleTotal = Math.min(scaleTotal, 1.0f);
        }
        RelativeLayout topLayout = new RelativeLayout(activity.getApplicationContext());
        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        activity.addContentView(topLayout, topParam);
        nativeAdContainer = new RelativeLayout(activity.getApplicationContext());
        RelativeLayout.LayoutParams constParam = new RelativeLayout.LayoutParams(
                width,
                height
        );
        constParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        nativeAdContainer.setBackgroundColor(Color.WHITE);
        topLayout.addView(nativeAdContainer, constParam);

        nativeAdContainer.setScaleX(scaleTotal);
        nativeAdContainer.setScaleY(scaleTotal);
        nativeAdLayout = topLayout;

        // Hidden until showNativeAd, which needs nativeAdLoaded set.
        nativeAdLayout.setVisibility(View.GONE);
        nativeAd = new MoPubNative(activity, placementKey, new NativeAdListener(this));

        staticAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());
        videoAdRenderer = new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.video_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        gmsAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());

        facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_list_item)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_media_layout)
                        .adIconViewId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                        .build());

        nativeAd.registerAdRenderer(staticAdRenderer);
        nativeAd.registerAdRenderer(videoAdRenderer);
        nativeAd.registerAdRenderer(gmsAdRenderer);
        nativeAd.registerAdRenderer(facebookAdRenderer);

        // Asks for title, text, icon, main image and call-to-action, matching the views the
        // renderers bind.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );
        nativeRequestParams = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();

        new NativeLoadThread(this).start();
    }

    /**
     * Runs setBannerAutoHide with the configured interval in seconds (60 by default).
     */
    public void applyBannerAutoHide(){
        setBannerAutoHide((int) bannerHideIntervalMs / 1000);
    }

    /**
     * Initialises the Mobile Ads SDK and starts loading one AdMob interstitial at once.
     * getGmsInterstitialStatus and showGmsInterstitial work on this object.
     */
    public void initGmsAds(String appId, String adUnitId) {
        MobileAds.initialize(activity, appId);
        gmsInterstitial = new InterstitialAd(activity);
        gmsInterstitial.setAdUnitId(adUnitId);
        gmsInterstitial.setAdListener(new InterstitialAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        gmsInterstitial.loadAd(adRequest);
    }

    /**
     * Needs an attached activity; without one it logs and ends the process with exit code 1. The
     * testing flag drives both logging and test mode. The slot id is stored before the first bid
     * request so requestAmazonBid can use it.
     */
    public void setupAmazonAds(String appKey, String slotId, Boolean testing) {
        Activity currentActivity = this.activity;
        if (null == currentActivity) {
            Log.e(tag, ConfigStrings.decode(""));
            System.exit(1);
            return;
        }
        this.amazonSlotId = slotId;
        AdRegistration.getInstance(appKey, currentActivity.getApplicationContext());
        AdRegistration.enableLogging(testing);
        AdRegistration.enableTesting(testing);
        AdRegistration.useGeoLocation(true);
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.MOPUB);
        requestAmazonBid();
    }

    /**
     * Turns a MoPub impression into ROI properties and events. The ad format is matched by
     * substring to one of four ad types, and an unknown format logs and stops. Revenue is counted
     * only when it is a Double. A UTC date property is always set. A full event is sent and saved
     * in tgaRoiData when TGA is on and either AdPlugIn.getIsSIAN() or the network-name test
     * matches. For one ad type, the ad group type chooses trackStep 4, 5, 6 or 7.
     */
    void reportImpressionRoi(JSONObject impressionData) {
        if (null == impressionData) {
            return;
        }
        try {
            long firstDaySec = AdPlugIn.getFirstTimeSec();
            long realUTCSec = AdPlugIn.getRealNetUTCTimeSec();
            if (0 == realUTCSec) {
                realUTCSec = new Date().getTime() / 1000;
            }
            String roiPrefix = ConfigStrings.decode("");
            ConfigStrings.decode("");
            if (!impressionData.has(ConfigStrings.decode(""))) {
                return;
            }
            // A format value that is not a String throws ClassCastException, which the general
            // catch below absorbs.
            String adFormat = (String) impressionData.get(ConfigStrings.decode(""));
            if (null == adFormat || adFormat.isEmpty()) {
                return;
            }
            String roiKeyPrefix;
            String adTypeKey;
            if (adFormat.toLowerCase().contains(ConfigStrings.decode(""))
                    || adFormat.toLowerCase().contains(ConfigStrings.decode(""))) {
                roiKeyPrefix = roiPrefix + ConfigStrings.decode("");
                adTypeKey = ConfigStrings.decode("");
            } else if (adFormat.toLowerCase().contains(ConfigStrings.decode(""))
                    || adFormat.toLowerCase().contains(ConfigStrings.decode(""))) {
                roiKeyPrefix = roiPrefix + ConfigStrings.decode("");
                adTypeKey = ConfigStrings.decode("");
            } else if (adFormat.toLowerCase().contains(ConfigStrings.decode(""))) {
                roiKeyPrefix = roiPrefix + ConfigStrings.decode("");
                adTypeKey = ConfigStrings.decode("");
            } else if (adFormat.toLowerCase().contains(ConfigStrings.decode(""))) {
                roiKeyPrefix = roiPrefix + ConfigStrings.decode("");
                adTypeKey = ConfigStrings.decode("");
            } else {
                Log.e(tag, ConfigStrings.decode("") + adFormat);
                return;
            }
            // Whole UTC days since first launch, computed as in reportRoiUserProperties. A
            // negative value skips all reporting for this impression.
            long daySinceFirst = 0;
            if (0 != firstDaySec) {
                daySinceFirst = realUTCSec / 86400 - firstDaySec / 86400;
                if (daySinceFirst < 0) {
                    return;
                }
            }
            JSONObject props = new JSONObject();
            Set<String> roiKeys = buildRoiKeys(daySinceFirst);
            double revenue = 0.0;
            if (impressionData.has(ConfigStrings.decode(""))
                    && impressionData.get(ConfigStrings.decode("")) instanceof Double) {
                revenue = (Double) impressionData.get(ConfigStrings.decode(""));
            }
            String adGroupType = "";
            String networkName;
            if (impressionData.has(ConfigStrings.decode(""))) {
                networkName = (String) impressionData.get(ConfigStrings.decode(""));
            } else {
                networkName = "";
            }
            // Revenue is added under every cohort key unless the network name contains a fixed
            // marker. The per-type counters in reportRoiUserProperties are only updated in that
            // same case.
            if (!networkName.toLowerCase().contains(ConfigStrings.decode(""))) {
                for (String roiKey : roiKeys) {
                    props.put(roiKeyPrefix + roiKey, revenue);
                }
                AdPlugIn.addTGARoiUserProperties(props);
                reportRoiUserProperties(adTypeKey);
            }
            JSONObject dateProps = new JSONObject();
            Date utcDate = new Date(realUTCSec * 1000);
            SimpleDateFormat df = new SimpleDateFormat(ConfigStrings.decode(""));
            // The date is formatted in a fixed time zone from ConfigStrings, independent of the
            // device zone.
            df.setTimeZone(TimeZone.getTimeZone(ConfigStrings.decode("")));
            String formattedDate = df.format(utcDate);
            dateProps.put(ConfigStrings.decode(""), formattedDate);
            AdPlugIn.setTGARoiUserProperties(dateProps);
            if (AdPlugIn.getIsUseTG() && (AdPlugIn.getIsSIAN()
                    || networkName.toLowerCase().contains(ConfigStrings.decode("")))) {
                Date eventTime = new Date();
                String timeSource = ConfigStrings.decode("");
                if (0 != AdPlugIn.getRealNetUTCTimeSec()) {
                    // Network time is preferred. The time-source field records whether network or
                    // device time was used.
                    eventTime = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
                    timeSource = ConfigStrings.decode("");
                }
                String eventCountry = AdPlugIn.getNetCountry();
                String countrySource = ConfigStrings.decode("");
                // Falls back to the device locale country when no network country is known, and
                // records that source.
                if (null == eventCountry || eventCountry.isEmpty()) {
                    eventCountry = activity.getResources().getConfiguration().locale.getCountry();
                    countrySource = ConfigStrings.decode("");
                }
                JSONObject eventProps = new JSONObject();
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                eventProps.put(ConfigStrings.decode(""), timeSource);
                eventProps.put(ConfigStrings.decode(""), revenue);
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                eventProps.put(ConfigStrings.decode(""), eventCountry);
                eventProps.put(ConfigStrings.decode(""), countrySource);
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                if (impressionData.has(ConfigStrings.decode(""))) {
                    eventProps.put(ConfigStrings.decode(""), impressionData.get(ConfigStrings.decode("")));
                }
                AdPlugIn.TGAAdEventUTC(ConfigStrings.decode(""), eventProps, eventTime);
                if (null == tgaRoiData) {
                    tgaRoiData = new JSONObject();
                }
                // Copied through toString so the stored properties stay independent of eventProps.
                JSONObject savedProps = new JSONObject(eventProps.toString());
                tgaRoiData.put(adTypeKey, savedProps);
            }
            // Only one ad type feeds trackStep. Group types matching the first marker go to step
            // 5; those matching either of the next two go to 6; the rest go to 7 or 4 depending on
            // one more marker.
            if (adTypeKey.contentEquals(ConfigStrings.decode(""))) {
                if (impressionData.has(ConfigStrings.decode(""))) {
                    adGroupType = impressionData.getString(ConfigStrings.decode(""));
                }
                if (adGroupType.toLowerCase().contains(ConfigStrings.decode(""))) {
                    trackStep(5);
                } else if (!adGroupType.toLowerCase().contains(ConfigStrings.decode(""))
                        && !adGroupType.toLowerCase().contains(ConfigStrings.decode(""))) {
                    if (adGroupType.toLowerCase().contains(ConfigStrings.decode(""))) {
                        trackStep(7);
                    } else {
                        trackStep(4);
                    }
                } else {
                    trackStep(6);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends a TGA event named by `level`, with time and country sources as in reportImpressionRoi.
     * adEvent is also the key into tgaRoiData, so it matches only if it equals an ad type key
     * stored by reportImpressionRoi; the saved impression fields are then copied in. A null
     * argument or TGA being off sends nothing.
     */
    public void reportTgaEvent(String adEvent, String adType, String level){
        if (!AdPlugIn.getIsUseTG()) {
            return;
        }
        if(null == adEvent || null == adType || null == level){
            return;
        }
        Date eventTime = new Date();
        String timeSource = ConfigStrings.decode("");
        if(0 != AdPlugIn.getRealNetUTCTimeSec()){
            eventTime = new Date(AdPlugIn.getRealNetUTCTimeSec() * 1000);
            timeSource = ConfigStrings.decode("");
        }
        String eventCountry = AdPlugIn.getNetCountry();
        String coutrySource = ConfigStrings.decode("");
        if(null == eventCountry || eventCountry.isEmpty()){
            eventCountry = activity.getResources().getConfiguration().locale.getCountry();
            coutrySource = ConfigStrings.decode("");
        }

        JSONObject props = new JSONObject();
        try {
            props.put(ConfigStrings.decode(""), timeSource);
            props.put(ConfigStrings.decode(""), eventCountry);
            props.put(ConfigStrings.decode(""), coutrySource);
            props.put(ConfigStrings.decode(""), adEvent);
            props.put(ConfigStrings.decode(""), adType);
            if(null != tgaRoiData && tgaRoiData.has(adEvent)) {
                // The saved values are cast to String or Double, matching the types
                // reportImpressionRoi copied from the impression data.
                JSONObject hasTgaRoi = (JSONObject) tgaRoiData.get(adEvent);
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    Double amount = (Double) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), amount);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
                if(hasTgaRoi.has(ConfigStrings.decode(""))) {
                    String value = (String) hasTgaRoi.get(ConfigStrings.decode(""));
                    props.put(ConfigStrings.decode(""), value);
                }
            }
            AdPlugIn.TGAAdEventUTC(level, props, eventTime);
        }catch (JSONException exception){
            exception.printStackTrace();
        }
    }

    /**
     * Grants or revokes MoPub consent when a personal info manager exists. Afterwards it opens the
     * app's own GDPR dialog, with canChange 0, if AdPlugIn is configured to use it.
     */
    public void setGdprConsent(Boolean accepted){
        PersonalInfoManager personalManager = MoPub.getPersonalInformationManager();
        if(null != personalManager) {
            if(accepted) {
                personalManager.grantConsent();
                if(AdPlugIn.getIsUseIn()) {
                    try {
                        JSONObject limitParams = new JSONObject();
                        limitParams.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                        limitParams.put(ConfigStrings.decode(""), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                personalManager.revokeConsent();
                if(AdPlugIn.getIsUseIn()) {
                    try {
                        JSONObject limitParams = new JSONObject();
                        limitParams.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                        limitParams.put(ConfigStrings.decode(""), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (AdPlugIn.getIsUseOwnGDPRDialog()) {
            showGdprDialog(false);
        }
    }

    public void onResumeHook() {
    }

    public void onPauseHook() {
    }

    public void onDestroyHook() {
    }

    public void onStartHook() {
    }
}
