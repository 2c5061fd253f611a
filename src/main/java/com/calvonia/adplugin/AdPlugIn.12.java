package com.calvonia.adplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import androidx.core.content.FileProvider;
import com.google.android.gms.ads.AdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.utils.ProductDetail;
import com.utils.PurchaseDetail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AdPlugIn {
    static boolean enabled = true;
    private static String cachedFilePath;
    private static FileDownloadTask downloadTask;
    static Activity activity;
    private static com.facebook.i_2 facebookCallbackManager;
    static AdView adView;
    static boolean firebaseReady;
    private static boolean dialogShowing;
    private static boolean debugEnabled;
    static boolean firebaseEnabled;
    static boolean firestoreEnabled;
    static FirebaseApp firebaseApp;
    static Boolean firestoreReady;
    static String userId;
    static short interstitialPosition;
    private static short flushCounter;
    static String netCountry;

    protected static boolean isSupported() {
        return true;
    }

    // Downloads a file from Firebase Storage unless the last download is at least as new
    private static void syncFileInBackground(String savePath, String filePath, String fileName,
                                             long timestamp, boolean force) {
        if (firebaseEnabled == true && !userId.isEmpty() && firebaseReady == true) {
            SharedPreferences uid = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            long download_date = uid.getLong(userId + ConfigStrings.decode(""), 0L);
            if (timestamp > download_date || force == true) {
            } else {
                notifyDownloadFailed(1);
                return;
            }

            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            try {
                Uri file = Uri.fromFile(new File(filePath));
                String iUrl = savePath + ConfigStrings.decode("") + userId + ConfigStrings.decode("") + file.getLastPathSegment();
                StorageReference shRef = storageRef.child(iUrl);
                File gFile = new File(fileName);
                if (gFile.exists() == false) {
                    gFile.createNewFile();
                }
                downloadTask = shRef.getFile(gFile);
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
    private static void fetchFromUrls(String[] array, int index) {
        int arrayIndex = index;
        boolean check = true;
        int arraySize = array.length;
        try {

            if (arraySize <= arrayIndex) {
                arrayIndex = 0;
            }

            String Url = array[arrayIndex];

            URLConnection nl = new URL(Url).openConnection();
            nl = (URLConnection) FirebasePerfUrlConnection.instrument(nl);

            nl.connect();

            StringBuilder total = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(nl.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line);
            }
            String trueResult = total.toString();
            JSONObject jsnobject = new JSONObject(trueResult);
            String keyStr = null;
            if (jsnobject.has(ConfigStrings.decode(""))) {
                keyStr = ConfigStrings.decode("");
            } else if (jsnobject.has(ConfigStrings.decode(""))) {
                keyStr = ConfigStrings.decode("");
            } else {
                check = false;
            }

            if (check == true) {
                netCountry = jsnobject.getString(keyStr);
                interstitialPosition = 1;
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode("") + trueResult);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                interstitialPosition = 0;
            }
            return;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            flushCounter++;
            if (flushCounter < 10) {
                fetchFromUrls(array, index + 1);
            } else {
                interstitialPosition = 0;
            }
            return;
        }
    }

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
                if (info.packageName.contains(appName) || info.name.contains(appName) || info.packageName.contains(appName.toLowerCase()) || info.name.contains(appName.toLowerCase()) || info.packageName.contains(appName.toUpperCase()) || info.name.contains(appName.toUpperCase())) {
                    if (path != null && !path.equals("")) {


                        Bitmap originalBitmap = BitmapFactory.decodeFile(path);
                        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, originalBitmap.getWidth() / 1, originalBitmap.getHeight() / 1, true);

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
                            if (Build.VERSION.SDK_INT >= 24) {
                                screenshotUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ConfigStrings.decode(""), file);
                            }
                            shareIntent.setType(ConfigStrings.decode(""));
                            shareIntent.putExtra(ConfigStrings.decode(""), screenshotUri);
                        }
                    } else {
                        shareIntent.setType(ConfigStrings.decode(""));
                    }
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
            shareApp(message, path, shareUrl, fileName);
        }
    }

    // Checks an app-ops permission through reflection on AppOpsManager
    private static boolean hasAppOpsPermission(Context context) {
        boolean flag = true;
        String s4 = ConfigStrings.decode("");
        String s3 = ConfigStrings.decode("");
        Object obj = null;
        obj = context.getSystemService(s3);
        ApplicationInfo applicationinfo = context.getApplicationInfo();
        String s = context.getApplicationContext().getPackageName();
        int i = applicationinfo.uid;
        try {
            Class<?> class1 = Class.forName(android.app.AppOpsManager.class.getName());
            Class<?> t[] = new Class[3];
            t[0] = Integer.TYPE;
            t[1] = Integer.TYPE;
            t[2] = String.class;
            Method method = class1.getMethod(s4, t);
            String s1 = ConfigStrings.decode("");
            Class class3 = Integer.class;
            Field field = class1.getDeclaredField(s1);
            Integer integer = (Integer) field.get(class3);
            Object aobj1[] = new Object[3];
            aobj1[0] = integer.intValue();
            aobj1[1] = i;
            aobj1[2] = s;
            Object temp = method.invoke(obj, aobj1);
            int j = ((Integer) temp).intValue();
          if(j == 0 == false){
              flag = false;
          }
        }
        catch (Exception e) {
            return false;
        }
        return flag;
    }


    private static Bundle getMetaData(PackageManager pm, String name) {
        Bundle bundle = null;
        try {
            bundle = pm.getApplicationInfo(name, 128).metaData;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.e(ConfigStrings.decode(""), e.getMessage(), e);
        }
        return bundle;
    }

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
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            cachedFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri imageUri = Uri.fromFile(file);
        Intent imageCaptureIntent = new Intent(ConfigStrings.decode(""));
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
        activity.startActivityForResult(imageCaptureIntent, 104);
    }

    private static void cropImageFromResultIntent(Intent data) {
        cropImage(data.getData());
    }

    // Writes the map to Firestore under the joined path; errors are ignored
    private static void saveToFirestore(String collectionPath, String documentId, Map<String, Object> data) {
        try {
            if (firestoreEnabled && firestoreReady && firebaseApp != null && collectionPath != null && !collectionPath.isEmpty()
                    && documentId != null && !documentId.isEmpty() && data != null && data.size() > 0) {
                com.google.firebase.firestore.m.a(firebaseApp).b(collectionPath + ConfigStrings.decode("") + documentId)
                        .a(data).a(new FirestoreSetSuccessListener()).a(new FirestoreSetFailureListener());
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

    public static int isGSAlreadyLogin() {
        return 0;
    }

    public static void requestAlbum()
    {

    }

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

    public static void appsFlyerChargeSuccess(String pid, String s, float price){}
    
    public static void appsFlyerMissionBegin(String levelid){}
    
    public static void appsFlyerMissionFailed(String levelid){}
    
    public static void appsFlyerMissionComplete(String levelid){}

    //GameAnalytics

    public static void gameAnalyticsChargeSuccess(PurchaseDetail detail, ProductDetail product) {}
    public static void gameAnalyticsChargeSuccess(String pid, String price, String currency) {}
    
    
    // mixpanel
    public static void mixPanelRegisterSuperProperty(String propertyname, String propertyvalue)
    {

    }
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
        return 0;
    }

    @Deprecated
    public static void initWfIncentivizeSDK() {
    }

    // facebook test
    public static void showFacebookTestBanner(String title) {
    }

    public static void IRateEvent() {
    }
    public static void adpluginOnResume() {
    }

    @Deprecated
    public static void initBannerAndInterstitial(int year) {
    }


}
