/*
 * Wraps GameAnalytics as a lazily created singleton. Callers store the game and secret keys with
 * setKeys, then call initialize with an Activity, and afterwards send progression and design
 * events. Progression start, complete and fail map directly to the matching GAProgressionStatus,
 * and key/value events are flattened into design event IDs.
 */
package com.calvonia.adplugin;

import android.app.Activity;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

import java.util.Map;
import java.util.TreeMap;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class AnalyticsTracker {
    private Activity activity = null;

    // Create singleton object.
    private static AnalyticsTracker instance = null;
    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if(instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void startProgression(String progressionName) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, progressionName);
    }

    public void completeProgression(String progressionName) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, progressionName);
    }

    public void logIntEvent(String eventName, int revenue) {
    }

    public void logCountEvent(String eventName, int revenue) {
    }

    /**
     * Each design event is sent with a fixed value of 1.
     */
    public void addDesignEvent(String eventName) {
        GameAnalytics.addDesignEventWithEventId(eventName, 1);
    }

    public void failProgression(String progressionName, String cause) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, progressionName);
    }

    private String gameKey;
    private String secretKey;

    /**
     * Keys are only stored here; they take effect when initialize passes them to GameAnalytics, so
     * this must be called first.
     */
    public void setKeys(String game, String secret) {
        gameKey = game;
        secretKey = secret;
    }

    public void setBuildVersion(String game) {
        GameAnalytics.configureBuild(game);
    }

    public void initialize(Activity act) {
        activity = act;
        GameAnalytics.initializeWithGameKey(activity, gameKey, secretKey);
    }

    public void trackPairEvent(String name, String key1, String value1) {
        Map<String, String> eventData = new TreeMap<String, String>();
        eventData.put(key1, value1);
        // The event ID is the name, key and value joined with decoded separators, so name "level",
        // key "mode" and value "easy" give one ID that combines all three.
        GameAnalytics.addDesignEventWithEventId(name + ConfigStrings.decode("") + key1 + ConfigStrings.decode("") + value1, 1);
    }

    public void trackTwoPairEvents(String name, String key1, String value1, String key2, String value2) {
        Map<String, String> eventData = new TreeMap<String, String>();
        eventData.put(key1, value1);
        eventData.put(key2, value2);
        // Each pair becomes its own design event, so one call sends two events that share the same
        // name prefix.
        GameAnalytics.addDesignEventWithEventId(name + ConfigStrings.decode("") + key1 + ConfigStrings.decode("") + value1, 1);
        GameAnalytics.addDesignEventWithEventId(name + ConfigStrings.decode("") + key2 + ConfigStrings.decode("") + value2, 1);
    }
}
