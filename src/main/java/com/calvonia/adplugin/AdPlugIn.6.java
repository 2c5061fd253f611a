package com.calvonia.adplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.gameanalytics.sdk.GameAnalytics;
import com.gameanalytics.sdk.state.GAState;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AppWallManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * AdPlugIn封装类
 */
public class AdPlugIn {

    static boolean enabled = true;
    private static String cachedFilePath;
    static Date savedDate;
    static FirebaseAuth firebaseAuth;
    static Activity activity;
    private static CallbackManager facebookCallbackManager;
    static AdView adView;
    static boolean firebaseReady;
    static boolean facebookLoggedIn;
    private static boolean initialized;
    private static boolean analyticsEnabled2;
    private static boolean gasNoEnd;
    static boolean showAds = true;
    static boolean firebaseEnabled;
    private static boolean started;
    static boolean bannerVisible;
    static boolean interstitialLoaded;
    private static boolean firstStart = true;
    static Boolean firstLogin = true;
    static Boolean firebaseSignedIn;
    static String userId;
    static String appKey;
    static String userName;
    static int clickCount;
    static String infoboxData;
    private static String cachedValue;
    static String cachedRemoteValue;
    static String countryCode;
    public static CallType call_type;
    public static CallbackInterfaceForUnity callbackinterfaceforunity;

    /**
     * 判断是否加载成功大图广告插屏广告(带条件)
     *
     * @param placement 条件
     * @return 1表示可以加载,0表示未加载成功
     */
    public static int isBigAdAvailableWithPlacement(String placement) {
        return AdManager.getInstance().isBigAdAvailable(placement) ? 1 : 0;
    }

    /**
     * 判断是否加载成功大图广告插屏广告(带条件)
     *
     * @param placement 条件
     * @param time      大图广告的显示CD时间
     * @return 1表示可以加载,0表示未加载成功
     */
    public static int isBigAdAvailableWithPlacementInterval(String placement, int time) {
        return AdManager.getInstance().isBigAdAvailableWithInterval(placement, time) ? 1 : 0;
    }

    public static boolean isZh() {
        return activity.getResources().getConfiguration().locale.getLanguage().endsWith(ConfigStrings.decode(""));
    }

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
        int w = 0, h = 0;

        if (Build.VERSION.SDK_INT >= 17) {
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

    public static int isDeviceRooted() {
        return DeviceRootChecker.isRooted() ? 1 : 0;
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
        return AdManager.getInstance().isStartInterstitialCanShow();
    }

    public static int isdNativeAdsCanShow() {
        return AdManager.getInstance().isNativeAdsCanShow().booleanValue() ? 1 : 0;
    }

    public static void loginFacebook() {
        if (!enabled) {
            return;
        }
        if (!facebookLoggedIn) {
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

    public static void logoutFacebook() {
        if (enabled && facebookLoggedIn) {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        userId = "";
        appKey = "";
    }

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

    public static int isSucFetchAppWall() {
        if (AppWallManager.getInstance().isAppWallFetched())
            return 1;
        return 0;
    }

    public static void openStore() {
        AppWallManager.getInstance().openStore();
    }

    public static void openStoreApp(String packageName) {
        AppWallManager.getInstance().openStoreApp(packageName);

    }

    public static void openUrl(String url) {
        Intent openURL = new Intent(ConfigStrings.decode(""), Uri.parse(url));
        activity.startActivity(openURL);
    }

    public static void oneLink(String link) {
        Uri uri = Uri.parse(ConfigStrings.decode("") + link);
        Intent intent = new Intent(ConfigStrings.decode(""), uri);
        activity.startActivity(intent);
    }

    public static int isFacebookAlreadyLogin() {
        if (enabled && facebookLoggedIn && AccessToken.getCurrentAccessToken() != null) {
            return 1;
        }
        return 0;
    }

    public static void isNeedDownloadFirebaseFile(final String fileName, final String md5) {
        if (firebaseEnabled && !userId.isEmpty() && firebaseReady) {
            if (firebaseSignedIn) {
                uploadFileAndRetry(fileName, md5);
            } else {
                firebaseAuth = FirebaseAuth.getInstance();
                // 总是先登出
                firebaseAuth.signOut();
                if (firebaseAuth.getCurrentUser() == null) {
                    if (enabled && facebookLoggedIn) {
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        if (accessToken != null) {
                            AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
                            firebaseAuth.signInWithCredential(credential).a(new FacebookSignInListener(fileName, md5));
                        } else {
                            firebaseAuth.signInAnonymously().a(new AnonymousSignInListener(fileName, md5));
                        }
                    } else {
                        firebaseAuth.signInAnonymously().a(new GuestSignInListener(fileName, md5));
                    }
                } else {
                    firebaseSignedIn = true;
                    uploadFileAndRetry(fileName, md5);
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
        if (!analyticsEnabled2) {
            return;
        }
        if (!gasNoEnd) {
            // 会话不在此处结束
        }
    }

    public static void onAdpluginResume() {
        if (!analyticsEnabled2) {
            return;
        }
        if (!GAState.isEnabled() || !GAState.sessionIsStarted()) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            GameAnalytics.startSession();
        }
    }

    public static void onAdpluginActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (enabled && facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
            switch (requestCode) {
                case 104:
                    File file = new File(cachedFilePath);
                    if (file.exists() && file.isFile()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(cachedFilePath);
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 1, bitmap.getHeight() / 1, true);
                        File scaleFile = new File(activity.getExternalCacheDir(), ConfigStrings.decode(""));
                        FileOutputStream outputStream = new FileOutputStream(scaleFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        notifyAlbumSelected(scaleFile.getAbsolutePath());
                    }
                    break;
                case 103:
                    if (android.os.Build.VERSION.SDK_INT >= 19) {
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

    public static void onAdpluginRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (1 == clickCount) {
                        shareApp(infoboxData, cachedValue, cachedRemoteValue, countryCode);
                        clickCount = 0;
                    } else if (2 == clickCount) {
                        shareAppAllUrl(infoboxData, cachedValue, cachedRemoteValue, countryCode);
                        clickCount = 0;
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ConfigStrings.decode(""))) {
                        new AlertDialog.Builder(activity).setMessage(R.string.storage_permissions_remind).
                                setPositiveButton(ConfigStrings.decode(""), new PermissionRequestListener()).setNegativeButton(ConfigStrings.decode(""), new PermissionCancelListener()).create().show();
                    } else {
                        if (1 == clickCount) {
                            shareApp(infoboxData, "", cachedRemoteValue, countryCode);
                            clickCount = 0;
                        } else if (2 == clickCount) {
                            shareAppAllUrl(infoboxData, "", cachedRemoteValue, countryCode);
                            clickCount = 0;
                        }
                    }
                }
                break;
        }
    }

    public static void onGameCenterActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isServiceEnabled()) {
                GameCenterManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onGameCenterStart() {
        try {
            if (isServiceEnabled()) {
                GameCenterManager.getInstance().onStart();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onGameCenterStop() {
        try {
            if (isServiceEnabled()) {
                GameCenterManager.getInstance().onStop();
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static void onIAPActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (isServiceEnabled()) {
                PurchaseManager.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            System.out.println(ConfigStrings.decode(""));
            e.printStackTrace();
        }
    }

    public static int isPermissionCameraGranted() {
        return isPermissionGranted(ConfigStrings.decode(""));
    }

    public static int isHaveMicrophone() {
        return isPermissionGranted(ConfigStrings.decode(""));
    }

    public static int isPermissionGranted(String permission) {
        return (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) ? 0 : 1;
    }

    public static int isNotificationEnabled() {
        NotificationManagerCompat notificationcompat = NotificationManagerCompat.from(activity);
        notificationcompat.areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 26) {
                return (areNotificationsEnabled(activity)) ? 1 : 0;
            }
            return (hasAppOpsPermission(activity)) ? 1 : 0;
        }
        return 1;
    }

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

}
