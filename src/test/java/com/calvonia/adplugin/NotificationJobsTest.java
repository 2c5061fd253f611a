/*
 * Tests for scheduling, firing, tapping and cancelling notifications through AdPlugIn. After each
 * call the resulting PendingIntents are looked up with FLAG_NO_CREATE, which returns an existing
 * match or null and never makes one, so a non-null result proves the plug-in created it. The
 * alarm's saved intent carries a serialized SerializableAdConfig, which carried() rebuilds so its
 * fields and firing time can be checked. AlarmReceiver and NotificationBroadcastReceiver are then
 * run by hand with the intents Android would deliver. Every test starts the activity through
 * GameHost first.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * startNotification(New), the alarm, the tap and cancel. Android's alarm and notification services are asked for
 * under hidden names (null here), so each job is followed up to that lookup: the alarm's PendingIntent and what it
 * carries, the notification's tap PendingIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Millisecond units for the expected delays, e.g. DAY = 24 × 60 × 60,000 = 86,400,000.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** The alarm's action, as AlarmScheduler names it. */
    private static Intent alarmIntent() {
        return new Intent(ConfigStrings.decode(""));
    }

    private static PendingIntent scheduled(UnityPlayerActivity activity, int index) {
        // The request code is the notification's index and the intent matches the alarm's action,
        // so this finds exactly the alarm scheduled for that index.
        return PendingIntent.getBroadcast(activity, index, alarmIntent(), PendingIntent.FLAG_NO_CREATE);
    }

    private static SerializableAdConfig carried(PendingIntent alarm) {
        // The config travels as a string extra; deserialize rebuilds it from that text.
        return SerializableAdConfig.deserialize(shadowOf(alarm).getSavedIntent().getStringExtra(ConfigStrings.decode("")));
    }

    @Test
    public void aOneShotWaitsItsDaysAndADailyOneOnlyItsTimeOfDay() {
        UnityPlayerActivity activity = GameHost.start();

        long before = System.currentTimeMillis();
        // Index 7, 1 day, 2 h, 5 min: the expected delay is 86,400,000 + 7,200,000 + 300,000 =
        // 93,900,000 ms.
        AdPlugIn.startNotification(7, 1, 2, 5, "Title", "Text");
        long after = System.currentTimeMillis();
        SerializableAdConfig oneShot = carried(scheduled(activity, 7));
        // The fields are checked by what they hold here: a one-shot has enabled false, the title
        // is in name, the text in label, the icon resource in priority.
        assertFalse(oneShot.enabled);
        assertEquals("Title", oneShot.name);
        assertEquals("Text", oneShot.label);
        assertEquals(UnityPlayerActivity.class, oneShot.targetActivity);
        assertEquals(AdPlugIn.notifyIcon, oneShot.priority);
        assertEquals("drawable", activity.getResources().getResourceTypeName(oneShot.priority));
        long delay = DAY + 2 * HOUR + 5 * MINUTE;
        // The clock is read before and after the call, so the firing time must lie between before
        // + delay and after + delay.
        assertTrue(oneShot.timestamp >= before + delay && oneShot.timestamp <= after + delay);

        // The same index again, daily: the alarm now carries the new entry, and the entry is kept for re-arming.
        before = System.currentTimeMillis();
        // -1 days makes it daily: only the time of day counts, 2 h 5 min = 7,500,000 ms from now.
        AdPlugIn.startNotificationNew(7, -1, 2, 5, new String[]{"Daily"}, new String[]{"Again"});
        after = System.currentTimeMillis();
        SerializableAdConfig daily = carried(scheduled(activity, 7));
        assertTrue(daily.enabled);
        assertEquals("Daily", daily.name);
        delay = 2 * HOUR + 5 * MINUTE;
        assertTrue(daily.timestamp >= before + delay && daily.timestamp <= after + delay);
        // The entry is kept in preferences under a prefix plus the index 7, and names the activity
        // to open.
        String saved = activity.getSharedPreferences(ConfigStrings.decode(""), 0).getString(ConfigStrings.decode("") + 7, null);
        assertTrue(saved.contains(UnityPlayerActivity.class.getName()));
    }

    @Test
    public void theAlarmBuildsANotificationWhoseTapGoesToTheTapReceiver() {
        UnityPlayerActivity activity = GameHost.start();
        AdPlugIn.startNotification(8, 0, 0, 1, "Hi", "Come back");
        // The saved intent is the broadcast Android would send when the alarm goes off.
        Intent fired = shadowOf(scheduled(activity, 8)).getSavedIntent();

        // Android delivers the alarm's broadcast (its manifest filter is the hidden action).
        new AlarmReceiver().onReceive(activity.getApplicationContext(), fired);

        Intent tap = new Intent(activity, NotificationBroadcastReceiver.class).setAction(ConfigStrings.decode(""));
        // Asking with request code 1 and FLAG_NO_CREATE finds the tap PendingIntent only if the
        // alarm receiver made it.
        PendingIntent onTap = PendingIntent.getBroadcast(activity, 1, tap, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(onTap);
        // The tap's extra holds a prefix plus 8, tying the tap to notification index 8.
        assertEquals(ConfigStrings.decode("") + 8, shadowOf(onTap).getSavedIntent().getStringExtra(ConfigStrings.decode("")));
        // The manifest resolves the tap intent to NotificationBroadcastReceiver, so Android would
        // deliver the tap to it.
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                activity.getPackageManager().queryBroadcastReceivers(tap, 0).get(0).activityInfo.name);

        // The tap asks the activity service (hidden name) whether the game runs, so it opens nothing; cancelAll asks
        // the notification service (hidden name) and logs the failure.
        new NotificationBroadcastReceiver().onReceive(activity.getApplicationContext(), shadowOf(onTap).getSavedIntent());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        AdPlugIn.cancelAllNotifications();
        // cancelAll catches the NullPointerException and logs it; nothing is thrown to the game.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.throwable instanceof NullPointerException
                && l.throwable.getMessage().contains("NotificationManager.cancelAll()")));
    }

    /** The PendingIntents made so far (Robolectric keeps them all; asking again for a kept one makes none). */
    private static int made() throws ReflectiveOperationException {
        // Reflection reads Robolectric's private static list of created PendingIntents.
        Field created = ShadowPendingIntent.class.getDeclaredField("createdIntents");
        created.setAccessible(true);
        return ((List<?>) created.get(null)).size();
    }

    @Test
    public void cancellingAnIdAsksForTheAlarmThatWasScheduled() throws Exception {
        GameHost.start();
        AdPlugIn.startNotification(9, 0, 3, 0, "x", "y");
        // The count is taken after scheduling, so any PendingIntent made by the cancel would raise
        // it.
        int made = made();

        // It stops at the alarm service, asked for under its hidden name, after asking for the alarm's PendingIntent:
        // the scheduled one (same id and action), so no new one was made.
        assertThrows(NullPointerException.class, () -> AdPlugIn.cancelNotificationById(9));
        assertEquals(made, made());
    }

    @Test
    public void theSettingsJobsAnswerTheGame() {
        UnityPlayerActivity activity = GameHost.start();

        // The service's own answer is out of reach (hidden name): the plug-in counts that as enabled.
        assertEquals(1, AdPlugIn.isNotificationEnabled());
        AdPlugIn.goToSet();
        // goToSet starts some activity; only that one was started is checked, not which.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
