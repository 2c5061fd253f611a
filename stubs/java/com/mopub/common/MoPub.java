// Stand-in for the MoPub SDK's entry point: initialises the SDK (calling back on the main looper), owns the consent manager and logs the activity lifecycle under "MoPub".
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {

    static final String TAG = "MoPub";

    private static volatile PersonalInfoManager personalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        synchronized (MoPub.class) {
            if (personalInfoManager == null) {
                personalInfoManager = new PersonalInfoManager();
            }
        }
        Log.i(TAG, "initializeSdk " + configuration.getAdUnitId() + " log level " + configuration.getLogLevel());
        // The listener is posted straight away with no ad network set up in between, so it runs on
        // the next main-looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    // Null until initializeSdk has been called, as in the SDK.
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static boolean canCollectPersonalInformation() {
        PersonalInfoManager manager = personalInfoManager;
        return manager != null && manager.canCollectPersonalInformation();
    }

    /**
     * This and the other lifecycle calls below only write a debug log here, where the SDK passes
     * them on to its ad network adapters.
     */
    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity.getLocalClassName());
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity.getLocalClassName());
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity.getLocalClassName());
    }
}
