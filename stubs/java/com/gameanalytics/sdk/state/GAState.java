// Stand-in for GameAnalytics' SDK state: whether the SDK is initialized and enabled, and whether a session is running.
package com.gameanalytics.sdk.state;

public final class GAState {

    private static volatile boolean enabled;
    private static volatile boolean sessionStarted;

    private GAState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean sessionIsStarted() {
        return sessionStarted;
    }

    /** Set by the stand-in's GameAnalytics when it initializes. */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Set by the stand-in's GameAnalytics when a session starts. */
    public static void setSessionStarted(boolean value) {
        sessionStarted = value;
    }
}
