// Stand-in for the GameAnalytics SDK's static API: after initializeWithGameKey each event is written to the log under tag "GameAnalytics" with its parameters (before it, events are dropped with a warning); the command center holds no values, so reads give the default.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.state.GAState;

public final class GameAnalytics {

    private static final String TAG = "GameAnalytics";

    private static volatile String build;

    private GameAnalytics() {
    }

    public static void configureBuild(String build) {
        GameAnalytics.build = build;
        Log.i(TAG, "configureBuild " + build);
    }

    public static void initializeWithGameKey(Activity activity, String gameKey, String secretKey) {
        if (gameKey == null || gameKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            Log.w(TAG, "initializeWithGameKey: invalid game key or secret key; not initialized");
            return;
        }
        GAState.setEnabled(true);
        Log.i(TAG, "initializeWithGameKey " + gameKey + " build=" + build);
        startSession();
    }

    public static void startSession() {
        if (!GAState.isEnabled()) {
            Log.w(TAG, "startSession: not initialized");
            return;
        }
        GAState.setSessionStarted(true);
        Log.i(TAG, "startSession");
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression) {
        event("progression " + status + " " + progression);
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        event("design " + eventId + " value=" + value);
    }

    public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
            String cartType, String receipt, String store, String signature) {
        event("business currency=" + currency + " amount=" + amount + " itemType=" + itemType + " itemId=" + itemId
                + " cartType=" + cartType + " receipt=" + receipt + " store=" + store + " signature=" + signature);
    }

    /** The command center is ready once the SDK is initialized. */
    public static boolean isCommandCenterReady() {
        return GAState.isEnabled();
    }

    /** No command-center values are configured here, so every key gives the default. */
    public static String getCommandCenterValueAsString(String key, String defaultValue) {
        return defaultValue;
    }

    /**
     * Events are only logged, never queued or sent as the GameAnalytics SDK does, and no started
     * session is needed.
     */
    private static void event(String message) {
        if (!GAState.isEnabled()) {
            Log.w(TAG, "not initialized, event dropped: " + message);
            return;
        }
        Log.i(TAG, message);
    }
}
