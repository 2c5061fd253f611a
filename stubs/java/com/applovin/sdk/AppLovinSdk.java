// Stand-in for the AppLovin SDK's start-up: initialises once per process and logs it under "AppLovin".
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    private static volatile boolean initialized;

    public static void initializeSdk(Context context) {
        synchronized (AppLovinSdk.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        Log.i("AppLovin", "initializeSdk " + context.getPackageName());
    }
}
