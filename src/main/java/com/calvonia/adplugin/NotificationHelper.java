/*
 * Local reminder notifications built from entries kept in SharedPreferences. saveSchedule stores
 * one JSON entry per index. loadSchedules reads every entry back, picks one name/label pair at
 * random, rolls the time forward into the future and hands the configs to scheduleAll, which
 * registers alarms through AlarmScheduler. showNotification builds a notification suited to the
 * API level, and a tap on it is routed to NotificationBroadcastReceiver. cancelScheduled removes
 * an alarm and cancelAllNotifications clears posted notifications.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationHelper {
    /**
     * Schedules an alarm for each config: a daily alarm when the config is enabled,
     * a one-shot alarm otherwise.
     */
    public static void scheduleAll(Context context, Map<Integer, SerializableAdConfig> configs) {
        try {
            Map<String, Serializable> items = null;

            NotificationManager manager = (NotificationManager) context.getSystemService(ConfigStrings.decode(""));

            // A null config ends the method with return, so configs later in the map's iteration
            // order are not scheduled.
            for (Integer k : configs.keySet()) {
                if (!configs.containsKey(k))
                    return;

                SerializableAdConfig cfg = configs.get(k);
                if (cfg == null)
                    return;

                // When ids holds times, one alarm is scheduled per positive tick and timestamp is
                // ignored; only an empty ids list falls back to the single timestamp. Non-positive
                // values are skipped in both paths.
                if (cfg.ids.size() > 0) {
                    for (Long tick : cfg.ids) {
                        if (tick > 0L) {
                            try {
                                // A fresh map per alarm gives each alarm its own index and
                                // serialized config; a serialization IOException skips only this
                                // tick.
                                items = new HashMap<>();
                                items.put(ConfigStrings.decode(""), cfg.index);
                                items.put(ConfigStrings.decode(""), SerializableAdConfig.serialize(cfg));

                                if (cfg.enabled) {
                                    AlarmScheduler.scheduleDailyAlarm(context, cfg.index, tick, ConfigStrings.decode(""), items);
                                } else {
                                    AlarmScheduler.scheduleAlarm(context, cfg.index, tick, ConfigStrings.decode(""), items);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                     }
                }
                else {
                    if (cfg.timestamp > 0L) {
                        try {
                            items = new HashMap<>();
                            items.put(ConfigStrings.decode(""), cfg.index);
                            items.put(ConfigStrings.decode(""), SerializableAdConfig.serialize(cfg));

                            if (cfg.enabled) {
                                AlarmScheduler.scheduleDailyAlarm(context, cfg.index, cfg.timestamp, ConfigStrings.decode(""), items);
                            } else {
                                AlarmScheduler.scheduleAlarm(context, cfg.index, cfg.timestamp, ConfigStrings.decode(""), items);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Rebuilds configs from every saved entry and schedules them. Any exception, such as a
     * non-string preference value, a missing JSON key or an activity class that no longer
     * resolves, is swallowed and aborts the whole load, so no entry is scheduled.
     */
    public static void loadSchedules(Context context) {
        if (context == null)
            return;
        try {
            SharedPreferences sps = context.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            Map<String, ?> adMap = sps.getAll();
            Map<Integer, SerializableAdConfig> configs = new HashMap<>();
            for (String json : (Collection<String>)adMap.values()) {
                JSONObject obj = new JSONObject(json);
                SerializableAdConfig cfg = new SerializableAdConfig();
                long timestamp = System.currentTimeMillis();

                // Loaded entries are always marked enabled, so scheduleAll registers a daily alarm
                // for each one.
                cfg.enabled = true;

                cfg.index = obj.getInt(ConfigStrings.decode(""));
                if (obj.has(ConfigStrings.decode("")) && obj.has(ConfigStrings.decode(""))) {
                    JSONArray names = obj.getJSONArray(ConfigStrings.decode(""));
                    JSONArray labels = obj.getJSONArray(ConfigStrings.decode(""));

                    int which = 0;

                    // 随机选择其中一个。确保左右长度一致
                    Random rand = new Random(timestamp);
                    // nextInt throws on an empty labels array, which aborts the load; a length
                    // mismatch with names falls back to index 0. Example: three labels give which
                    // in 0..2.
                    which = rand.nextInt(labels.length());
                    if (names.length() != labels.length() || which >= labels.length())
                        which = 0;

                    cfg.name = names.getString(which);
                    cfg.label = labels.getString(which);
                }
                else {
                    cfg.name = obj.getString(ConfigStrings.decode(""));
                    cfg.label = obj.getString(ConfigStrings.decode(""));
                }

                // type is a fixed prefix followed by the index; buildAndNotify attaches it to the
                // tap intent as an extra.
                cfg.type = ConfigStrings.decode("") + cfg.index;

                long dayTick = obj.getLong(ConfigStrings.decode(""));
                // Move a past time forward by whole days until it lies in the future
                if (dayTick < timestamp) {
                    long diff = timestamp - dayTick;

                    // Example: a saved time 2.5 days before now gives diff / INTERVAL_DAY = 2, so
                    // unit is 3 and the new time is half a day ahead at the same time of day. A
                    // time exactly 2 days behind also gives unit 3 and lands one full day ahead
                    // rather than now.
                    long unit = (diff / AlarmManager.INTERVAL_DAY) + 1;

                    dayTick += (unit * AlarmManager.INTERVAL_DAY);
                }

                cfg.timestamp = dayTick;

                // The stored fully qualified class name must still resolve here; saveSchedule
                // writes it from activity.getClass().getName().
                Class<? extends Activity> clazz = (Class<? extends Activity>)Class.forName(obj.getString(ConfigStrings.decode("")));
                cfg.targetActivity = clazz;

                // buildAndNotify uses this stored int as a drawable resource id for the
                // notification icons.
                cfg.priority = obj.getInt(ConfigStrings.decode(""));

                // 添加到调度队列
                configs.put(cfg.index, cfg);
            }

            // Empty preferences schedule nothing.
            if (configs.size() > 0)
                NotificationHelper.scheduleAll(context, configs);

        } catch (Exception e) {
        }
    }

    public static void showNotification(Context context, SerializableAdConfig cfg) {
        if (context == null || cfg == null)
            return;

        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(ConfigStrings.decode(""));
            buildAndNotify(context, cfg, cfg.index, System.currentTimeMillis(), manager);
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Posts the notification under id idx, so a later notification with the same index replaces
     * the earlier one. It returns without posting if timestamp is not positive or the icon
     * resource cannot be decoded.
     */
    private static void buildAndNotify(Context context, SerializableAdConfig cfg, int idx, long timestamp, NotificationManager manager) {
        if (context == null || cfg == null)
            return;

        if (manager == null)
            manager = (NotificationManager) context.getSystemService(ConfigStrings.decode(""));

        if (timestamp <= 0)
            return;

        Intent showIntent = new Intent(context, cfg.targetActivity);
        String type = cfg.type;
        if (type != null && type.trim().length() > 0) {
            showIntent.putExtra(ConfigStrings.decode(""), cfg.type);
        }

        String content = cfg.label;
        // setClass replaces the component taken from targetActivity, so the tap is delivered to
        // NotificationBroadcastReceiver with the type extra attached.
        showIntent.setClass(context, NotificationBroadcastReceiver.class);
        showIntent.setAction(ConfigStrings.decode(""));
        // Request code 1 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, and each new one overwrites the extras seen by the earlier ones.
        PendingIntent pendingIntent = android.app.PendingIntent.getBroadcast(context, 1, showIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        // Three API bands: O and up uses a channel and an Icon, M through N_MR1 uses
        // NotificationCompat, and JELLY_BEAN through LOLLIPOP_MR1 uses the platform builder. Below
        // JELLY_BEAN, notification stays null and nothing is posted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = ConfigStrings.decode("");
            String channelName = ConfigStrings.decode("");

            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setDescription(ConfigStrings.decode(""));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{});
            // The sound URI joins two decoded parts around the package name, followed by
            // AdPlugIn.notifyAudio; on O and up the channel carries the sound, not the builder.
            notificationChannel.setSound(Uri.parse(ConfigStrings.decode("") + context.getPackageName() + ConfigStrings.decode("") + AdPlugIn.notifyAudio), null);

            // Creating the channel again on each call is allowed; for an existing id, Android
            // keeps the user's settings for sound, vibration and lights.
            manager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context, channelId);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(cfg.name)
                    .setContentText(content).setOngoing(false).setWhen(System.currentTimeMillis());
            if (cfg.url != null && cfg.url.trim().length() > 0) {
                builder.setSubText(cfg.url);
            }

            Icon icon = Icon.createWithBitmap(
                    BitmapFactory.decodeResource(context.getResources(),
                            cfg.priority));

            Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(),
                    cfg.priority);

            // A missing bitmap is logged and the method returns, so no notification is shown for
            // this config.
            if (icon == null || iconBmp == null) {
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }

            builder.setSmallIcon(icon).setLargeIcon(iconBmp);
            notification = builder.build();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);
            builder.setContentTitle(cfg.name);
            builder.setContentText(content);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(Uri.parse(ConfigStrings.decode("") + context.getPackageName() + ConfigStrings.decode("") + AdPlugIn.notifyAudio));

            if (cfg.url != null && cfg.url.trim().length() > 0) {
                builder.setSubText(cfg.url);
            }

            Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(),
                    cfg.priority);

            if (iconBmp == null) {
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }

            // Here the resource id itself serves as the small icon, while the O branch wraps the
            // decoded bitmap as an Icon.
            builder.setSmallIcon(cfg.priority);
            builder.setLargeIcon(iconBmp);
            notification = builder.build();
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(cfg.name)
                    .setContentText(content).setOngoing(false).setWhen(System.currentTimeMillis())
                    .setSound(Uri.parse(ConfigStrings.decode("") + context.getPackageName() + ConfigStrings.decode("") + AdPlugIn.notifyAudio));
            if (cfg.url != null && cfg.url.trim().length() > 0) {
                builder.setSubText(cfg.url);
            }

            Bitmap iconBmp = BitmapFactory.decodeResource(context.getResources(),
                    cfg.priority);

            if (iconBmp == null) {
                Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }

            builder.setSmallIcon(cfg.priority).setLargeIcon(iconBmp);
            notification = builder.build();
        }

        if (notification != null)
            manager.notify(idx, notification);
    }

    /**
     * Clears every notification this app has posted, not only the ones built here; failures are
     * logged.
     */
    public static void cancelAllNotifications(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(ConfigStrings.decode(""));
            manager.cancelAll();
        }
        catch (Exception e) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""), e);
        }
    }

    /**
     * Delegates to AlarmScheduler; id should be the cfg.index used when scheduling, since
     * scheduleAll registers alarms under that index.
     */
    public static void cancelScheduled(int id, Context context) {
        AlarmScheduler.cancelAlarm(context, ConfigStrings.decode(""), id);
    }

    /**
     * Stores one reminder entry under a fixed prefix plus index, so saving the same index again
     * replaces it. It requires a nonzero rid and non-empty names and labels of equal length, or
     * nothing is stored. The first pair is also stored singly as the fallback loadSchedules reads
     * when the arrays are absent.
     */
    public static void saveSchedule(Activity activity, int index, long timestamp, int rid, String[] names, String[] labels) {
        if (activity == null)
            return;
        if (rid == 0 || names == null || labels == null || names.length <= 0 || labels.length <= 0 || names.length != labels.length)
            return;

        try {
            JSONObject entry = new JSONObject();
            entry.put(ConfigStrings.decode(""), index);
            entry.put(ConfigStrings.decode(""), timestamp);
            entry.put(ConfigStrings.decode(""), rid);
            entry.put(ConfigStrings.decode(""), names[0]);
            entry.put(ConfigStrings.decode(""), labels[0]);
            entry.put(ConfigStrings.decode(""), new JSONArray(Arrays.asList(names)));
            entry.put(ConfigStrings.decode(""), new JSONArray(Arrays.asList(labels)));

            String acn = activity.getLocalClassName();
            // getClass() never returns null, so the fully qualified name always replaces the local
            // name; that is the form Class.forName needs in loadSchedules.
            if (activity.getClass() != null)
                acn = activity.getClass().getName();

            entry.put(ConfigStrings.decode(""), acn);

            SharedPreferences sps = activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sps.edit();
            editor.putString(ConfigStrings.decode("") + index, entry.toString());
            // apply writes in the background; an exception while building the JSON is swallowed
            // and nothing is saved.
            editor.apply();
        }
        catch (Exception e) {
        }
    }
}
