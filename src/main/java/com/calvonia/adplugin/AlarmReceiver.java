/*
 * Handles a broadcast by checking its action against a decoded action string. On a match it reads
 * a decoded string extra, deserializes it into an ad config and shows a notification. It then
 * reloads the schedules.
 */
package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {

        if (intent == null) {
            return;
        }

        try {
            if (ConfigStrings.decode("").equals(intent.getAction())) {
                String message = intent.getStringExtra(ConfigStrings.decode(""));
                if (message == null) {
                    return;
                }

                SerializableAdConfig config = SerializableAdConfig.deserialize(message);
                if (config != null) {
                    NotificationHelper.showNotification(ctx, config);
                }
            }

            // Reached for any non-null intent, whatever its action, unless a matching intent
            // lacked the extra. Any exception from deserializing, notifying or loading is
            // swallowed.
            NotificationHelper.loadSchedules(ctx);
        } catch (Exception e) {}
    }
}
