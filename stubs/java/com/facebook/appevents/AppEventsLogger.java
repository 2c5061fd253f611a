// Stand-in for the Facebook SDK's app events logger: each event, activation and user-property update is written to the log under "Facebook" with its parameters.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

public class AppEventsLogger {

    private static final String TAG = "Facebook";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        checkInitialized();
        return new AppEventsLogger(context);
    }

    public static void activateApp(Application application) {
        checkInitialized();
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    /**
     * The callback is never called here; the Facebook SDK sends the properties in a Graph request
     * and reports that request's response to it.
     */
    public static void updateUserProperties(Bundle userProperties, GraphRequest.Callback callback) {
        checkInitialized();
        Log.i(TAG, "updateUserProperties " + userProperties);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, "logEvent " + eventName + " {} (" + packageName + ")");
    }

    private static void checkInitialized() {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first.");
        }
    }
}
