package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import com.facebook.CallbackManager;
import com.facebook.share.model.AppInviteContent;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;

public class AdPlugIn {
    static boolean enabled = true;
    private static boolean debugPurchaseWithServer;
    static boolean tgaEnabled = true;
    private static boolean adSdkReady = true;
    private static boolean useOwnGdprDialog = true;
    private static boolean adsLoaded;
    private static boolean usePps;
    private static boolean cdi;
    private static boolean debugMode = true;
    private static boolean debugTrackingMode = true;
    static Activity activity;
    private static CallbackManager facebookCallbackManager;
    static AdView adView;
    static boolean nativeBannerLoaded;
    private static boolean adsEnabled;
    private static boolean galdeliaEnabled = true;
    static boolean analyticsEnabled;
    static boolean facebookLoggedIn;
    private static boolean usM;
    private static boolean analyticsEnabled2;
    private static boolean gasNoEnd;
    static boolean autoShowEnabled = true;
    static boolean databaseEnabled;
    static boolean firebaseEnabled;
    static boolean adPlayable = true;
    static boolean callbackRegistered;
    private static boolean fiDbiDebugMode;
    static boolean callbackSet;
    static boolean firestoreEnabled;
    static boolean isInterstitialReady;
    private static boolean useLoadingView = true;
    private static boolean appLovinEnabled = true;
    private static boolean soundEnabled = true;
    static Boolean flagSetting;
    static String textSetting;
    static long lastAdTime;
    static long lastClickTime;
    static int countSetting;
    private static int infoboxVersion;
    static String thinkingAppId;
    static String tgaRoiAppId;
    private static long timeSetting;
    static int levelSetting;
    static String netCountry;
    static long intervalSetting;
    static String bannerUnitIds;
    static boolean switchSetting;
    public static CallType call_type;
    public static UnityCallbackInterface callbackinterfaceforunity;

    public static long getGameanalyticsCfgLong(String cfgKey) {
        if (!analyticsEnabled2 || !GameAnalytics.isCommandCenterReady()) {
            return 0L;
        }
        try {
            return Long.valueOf(GameAnalytics.getCommandCenterValueAsString(cfgKey, ConfigStrings.decode(""))).longValue();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getGameanalyticsCfgString(String cfgKey) {
        return (analyticsEnabled2 && GameAnalytics.isCommandCenterReady()) ? GameAnalytics.getCommandCenterValueAsString(cfgKey, "") : "";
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

    public static int getIsGDPROK() {
        return MoPub.canCollectPersonalInformation() ? 1 : 0;
    }

    public static boolean getIsSIAN() {
        return debugMode;
    }

    public static boolean getIsTGSWLB() {
        return debugTrackingMode;
    }

    public static boolean getIsTIS() {
        return analyticsEnabled;
    }

    public static boolean getIsUsM() {
        return usM;
    }

    public static boolean getIsUseAF() {
        return adsEnabled;
    }

    public static boolean getIsUseAL() {
        return appLovinEnabled;
    }

    public static boolean getIsUseF() {
        return enabled;
    }

    public static boolean getIsUseFa() {
        return adSdkReady;
    }

    public static boolean getIsUseFiA() {
        return adPlayable;
    }

    public static boolean getIsUseFiC() {
        return autoShowEnabled;
    }

    public static boolean getIsUseFiCF() {
        return callbackSet;
    }

    public static boolean getIsUseFiCM() {
        return isInterstitialReady;
    }

    public static boolean getIsUseFiDB() {
        return databaseEnabled;
    }

    public static boolean getIsUseFiDBI() {
        return callbackRegistered;
    }

    public static boolean getIsUseFiFL() {
        return firestoreEnabled;
    }

    public static boolean getIsUseFiS() {
        return firebaseEnabled;
    }

    public static boolean getIsUseGA() {
        return analyticsEnabled2;
    }

    public static boolean getIsUseIn() {
        return soundEnabled;
    }

    public static boolean getIsUseLoadingView() {
        return useLoadingView;
    }

    public static boolean getIsUseOwnGDPRDialog() {
        return useOwnGdprDialog;
    }

    public static boolean getIsUseOwnGDPRDialogTestMode() {
        return adsLoaded;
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
        return lastAdTime;
    }

    public static void getPlayerScore(String leaderboardId) {
        GamesHelper.getInstance().loadLeaderboardMeta(leaderboardId);
    }

    public static long getRealNetUTCTimeSec() {
        return lastClickTime;
    }

    public static int getRewardVideoIndex() {
        return AdManager.getInstance().getRewardVideoIndex();
    }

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
        String str = null;
        String decode = ConfigStrings.decode("");
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(decode), 8);
            String line = bufferedReader.readLine();
            if (line != null) {
                str = line;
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
        return Long.parseLong(str.substring(str.indexOf(58) + 1, str.indexOf(107)).trim()) / 1024;
    }

    public static int getVersion() {
        int i = 0;
        if (activity == null) {
            return 0;
        }
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return i;
        }
    }

    public static void goToSet() {
        if (Build.VERSION.SDK_INT >= 1) {
            activity.startActivity(new Intent(ConfigStrings.decode("")));
        } else if (Build.VERSION.SDK_INT >= 21) {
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

    public static void hideAndRefreshNativeAds() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().onHide();
                    AdManager.getInstance().onInit();
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideAndRefreshNativeAdsInterval(final int delay) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().onHide();
                    AdManager.getInstance().onInit(delay);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideBanner() {
        try {
            AdManager.getInstance().showBannerViewsIfAny();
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
                    AdManager.getInstance().onHide();
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void hideNativeBanner() {
        if (adView != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        AdPlugIn.adView.setVisibility(8);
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

    public static int ifInstallSoftware(String name) {
        try {
            activity.getPackageManager().getPackageInfo(name, 1);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int ifSucCrossPromotionLocalVideo() {
        return com.calvonia.adplugincore.PromoAdManager.getInstance().isCrossPromotionLocalVideoReady() ? 1 : 0;
    }

    public static int ifSucFetchBanner() {
        return AdManager.getInstance().hasBannerViews() ? 1 : 0;
    }

    public static int ifSucFetchIncentivizedVideo() {
        int i = 0;
        try {
            return AdManager.getInstance().hasReadyRewardVideo().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return i;
        }
    }

    public static int ifSucFetchIncentivizedVideoWithAny() {
        int i = 0;
        try {
            return AdManager.getInstance().hasReadyRewardUnitB().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return i;
        }
    }

    public static int ifSucFetchIncentivizedVideoWithPlacement(String tag) {
        try {
            return AdManager.getInstance().hasRewardVideoWithPlacement(tag) ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return 0;
        }
    }

    public static int ifSucFetchLocalVideo() {
        return com.calvonia.adplugincore.PromoAdManager.getInstance().isLocalVideoReady() ? 1 : 0;
    }

    public static int ifSucFetchNativeBanner() {
        return nativeBannerLoaded ? 1 : 0;
    }

    public static int ifSucFetchNormalVideo() {
        int i = 0;
        try {
            return AdManager.getInstance().isBannerReady().booleanValue() ? 1 : 0;
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
            return i;
        }
    }

    public static int ifSucFetchPushAd() {
        return com.calvonia.adplugincore.PromoAdManager.getInstance().isPushAdReady() ? 1 : 0;
    }

    public static void initAmazon(final String pId, final String type) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().init(AdPlugIn.activity, pId, type);
            }
        });
    }

    public static void initAmazonWithTestMode(final String pId, final String type) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().installTestApp();
                AdManager.getInstance().init(AdPlugIn.activity, pId, type);
            }
        });
    }

    public static void initAppWall(int type) {
        com.calvonia.adplugincore.PromoAdManager.getInstance().initAppWall(type);
    }

    public static void initBanner(final String[] idList, final int length) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().init(idList.length, idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initBannerCustom(final String[] idList, final int length, int gravity, final int interval) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AdManager.getInstance().init(idList.length, idList, interval);
            }
        });
    }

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
        com.calvonia.adplugincore.PromoAdManager.getInstance().initCrossPromotionLocalVideo(activity, unitID, appId, width, height);
    }

    public static void initFacebook(Activity currentActivity) {
        if (enabled) {
            com.facebook.z.d(currentActivity);
            com.facebook.z.c();
            com.facebook.z.b(true);
            com.facebook.appevents.p.a(currentActivity.getApplication());
            facebookCallbackManager = CallbackManager.Factory.create();
            facebookLoggedIn = true;
        }
    }

    public static void initIntersitial(final String[] idList) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initIntersitialUnitA(idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initIntersitialWithAny(final String[] idList) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initIntersitialUnitB(idList);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initIntersitialWithAnyForJS(final String idStr) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String[] split = idStr.split(ConfigStrings.decode(""));
                    AdManager.getInstance().initIntersitialUnitB(split);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initIntersitialWithPlacement(final String[] idList, final String[] tagList, final int length) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initIntersitialWithPlacement(idList, tagList, tagList.length);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initIntersitialWithPlacementForJS(String idStr, String tagStr) {
        String[] split = idStr.split(ConfigStrings.decode(""));
        String[] split2 = tagStr.split(ConfigStrings.decode(""));
        initIntersitialWithPlacement(split, split2, split2.length);
    }

    public static void initLocalVideo(String id, int width, int height) {
        com.calvonia.adplugincore.PromoAdManager.getInstance().initLocalVideo(id, width, height);
    }

    public static void initNativeAds(final String unitId, final int marginTop, final int marginBottom, final float width) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initBanner(AdPlugIn.activity, unitId, marginTop, marginBottom, width);
                    AdManager.getInstance().setVideoIcon();
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initNativeBanner(String unitId) {
        adView = new AdView(activity);
        adView.setAdSize(AdSize.e);
        adView.setAdUnitId(unitId);
        adView.loadAd(new AdRequest.Builder().build());
        RelativeLayout relativeLayout = new RelativeLayout(activity.getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        View view = new View(activity);
        view.setId(1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, 1);
        layoutParams2.addRule(13, -1);
        relativeLayout.addView(view, layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.addRule(3, 1);
        relativeLayout.addView(adView, layoutParams3);
        activity.addContentView(relativeLayout, layoutParams);
        adView.setVisibility(8);
        adView.setAdListener(new NativeBannerAdListener());
    }

    public static void initPushAd() {
        com.calvonia.adplugincore.PromoAdManager.getInstance().initPushAd();
    }

    public static void initRewardVideo(final String[] idList) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initBannerUnitA(idList);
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
                    AdManager.getInstance().initBannerUnitB(stringArray);
                } catch (Exception e) {
                    System.out.println(ConfigStrings.decode(""));
                    e.printStackTrace();
                }
            }
        });
    }

    public static void initRewardVideoWithAnyForJS(final String idStr) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    AdManager.getInstance().initBannerUnitB(idStr.split(ConfigStrings.decode("")));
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
                    AdManager.getInstance().initBannerWithPlacement(idList, tagList, tagList.length);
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
                AdManager.getInstance().initAdmobInterstitial(key, AdmobID);
            }
        });
    }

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

    public static void inviteFacebook(String url, String imageURL) {
        if (enabled && facebookLoggedIn) {
            AppInviteContent.a builder = new AppInviteContent.a();
            builder.a(url);
            if (!imageURL.isEmpty()) {
                builder.b(imageURL);
            }
            AppInviteContent content = builder.a();
            com.facebook.share.a.d dialog = new com.facebook.share.a.d(activity);
            com.facebook.share.a.d.a(activity, content);
            dialog.a(facebookCallbackManager, new ShareDialogCallback());
        }
    }

    public static int isAAli(Context context, String pkgClass) {
        return checkAppRunningState(context, pkgClass);
    }

    public static int isBigAdAvailable() {
        return AdManager.getInstance().canShowRewardNow() ? 1 : 0;
    }

    public static int isBigAdAvailableWithAny() {
        return AdManager.getInstance().hasReadyRewardUnit() ? 1 : 0;
    }

    public static int isBigAdAvailableWithAnyInterval(int adIndex2) {
        return AdManager.getInstance().hasInterstitialReady(adIndex2) ? 1 : 0;
    }
}
