// Stand-in for the Facebook SDK's static entry point: remembers that it was initialized (with the application context) and logs each setting it is given under "Facebook".
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    static final String TAG = "Facebook";

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new FacebookException("sdkInitialize: context is null");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
            Log.i(TAG, "sdkInitialize " + applicationContext.getPackageName());
        }
    }

    public static void fullyInitialize() {
        checkInitialized();
        Log.i(TAG, "fullyInitialize");
    }

    /**
     * Only logs; the Facebook SDK stores this setting and applies it to later automatic event
     * logging.
     */
    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i(TAG, "setAutoLogAppEventsEnabled " + enabled);
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        Log.i(TAG, "setAdvertiserIDCollectionEnabled " + enabled);
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    static void checkInitialized() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
    }
}
