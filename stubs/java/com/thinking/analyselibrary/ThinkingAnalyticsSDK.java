// Stand-in for the ThinkingAnalytics (TGA) SDK: one instance per app id; each event and user-property call is written to the log under tag "ThinkingAnalytics" with its parameters (super properties merged into events).
package com.thinking.analyselibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalytics";
    private static final String PREFS = "com.thinking.analyselibrary";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<String, ThinkingAnalyticsSDK>();

    public enum AutoTrackEventType {
        APP_START,
        APP_END
    }

    private final String appId;
    /**
     * Kept only for the init log line; nothing is ever sent here, unlike the ThinkingAnalytics
     * SDK, which uploads its data to this server.
     */
    private final String serverUrl;
    private final String distinctId;
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();

    private ThinkingAnalyticsSDK(Context context, String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
        this.distinctId = loadDistinctId(context, appId);
    }

    /** The instance for the app id, made on first use. */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return sharedInstance(context, appId, null);
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        String key = appId == null ? "" : appId;
        synchronized (INSTANCES) {
            ThinkingAnalyticsSDK instance = INSTANCES.get(key);
            if (instance == null) {
                instance = new ThinkingAnalyticsSDK(context, key, serverUrl);
                INSTANCES.put(key, instance);
                Log.i(TAG, "[" + key + "] init serverUrl=" + serverUrl + " distinctId=" + instance.distinctId);
            }
            return instance;
        }
    }

    /** A random id kept in the app's preferences, one per app id and install. */
    private static String loadDistinctId(Context context, String appId) {
        if (context == null) {
            return UUID.randomUUID().toString();
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("distinct_id_" + appId, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id_" + appId, id).apply();
        }
        return id;
    }

    public String getDistinctId() {
        return distinctId;
    }

    /**
     * Only writes the event to the log; the SDK queues each tracked event and uploads it.
     */
    public void track(String eventName, JSONObject properties) {
        log("track " + eventName + " " + withSuperProperties(properties));
    }

    public void track(String eventName, JSONObject properties, Date time) {
        log("track " + eventName + " time=" + (time == null ? null : time.getTime()) + " "
                + withSuperProperties(properties));
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        copy(properties, superProperties, false);
        log("setSuperProperties " + properties);
    }

    public synchronized void clearSuperProperties() {
        clear(superProperties);
        log("clearSuperProperties");
    }

    /**
     * User properties are kept only in this object and logged; the SDK sends each user call to its
     * server.
     */
    public synchronized void user_set(JSONObject properties) {
        copy(properties, userProperties, false);
        log("user_set " + properties);
    }

    public synchronized void user_setOnce(JSONObject properties) {
        copy(properties, userProperties, true);
        log("user_setOnce " + properties);
    }

    /** Adds each numeric value to the user property of the same name. */
    public synchronized void user_add(JSONObject properties) {
        if (properties != null) {
            Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                double sum = userProperties.optDouble(key, 0) + properties.optDouble(key, 0);
                try {
                    userProperties.put(key, sum);
                } catch (JSONException e) {
                    Log.w(TAG, "user_add " + key + ": " + e);
                }
            }
        }
        log("user_add " + properties);
    }

    public synchronized void user_delete() {
        clear(userProperties);
        log("user_delete");
    }

    /**
     * Only logs the types; the SDK then records app start and end events by itself, which this
     * stub never does.
     */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        log("enableAutoTrack " + new ArrayList<AutoTrackEventType>(eventTypes));
    }

    private synchronized JSONObject withSuperProperties(JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged, false);
        copy(properties, merged, false);
        return merged;
    }

    private static void clear(JSONObject object) {
        List<String> names = new ArrayList<String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        for (String name : names) {
            object.remove(name);
        }
    }

    private static void copy(JSONObject from, JSONObject to, boolean onlyNew) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (onlyNew && to.has(key)) {
                continue;
            }
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                Log.w(TAG, "property " + key + ": " + e);
            }
        }
    }

    private void log(String message) {
        Log.i(TAG, "[" + appId + "] " + message);
    }
}
