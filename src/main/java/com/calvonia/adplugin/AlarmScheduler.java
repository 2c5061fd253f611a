/*
 * Builds a broadcast PendingIntent from an action and optional extras, then hands it to
 * AlarmManager in one of three ways: a one-shot alarm whose call depends on the API level, a daily
 * repeating alarm, or a cancellation. The methods share no state. An alarm is identified by its
 * action together with its request code, so cancelAlarm must be given the same pair that was used
 * when it was scheduled.
 */
package com.calvonia.adplugin;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class AlarmScheduler {

	public static void scheduleAlarm(Context context,
			int requestCode, long triggerAt,String action,Map<String,Serializable> data)
	{
		Intent intent =new Intent();
		intent.setAction(action);
		intent.addFlags(0x01000000);
		// A null map gives an intent that carries only the action. Otherwise each entry becomes a
		// Serializable extra under its own key.
		if(data != null) {
			Set<String> keys = data.keySet();
			for (String key : keys) {
				intent.putExtra(key, data.get(key));
			}
		}

		// FLAG_UPDATE_CURRENT means that scheduling again with the same action and request code
		// replaces the extras of the existing PendingIntent, and no second one is created.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);


		AlarmManager am = (AlarmManager)context.getSystemService(ConfigStrings.decode(""));
		// Picks the strongest call the device supports: from API 23 an exact alarm that may fire
		// while idle, on API 21–22 an alarm clock, on API 19–20 setExact, and below that plain
		// set.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt,
					sender);
		}else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAt, sender), sender);
		}
		else
		{
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
			{
				am.setExact(AlarmManager.RTC_WAKEUP, triggerAt,
						sender);
			}
			else
			{
				am.set(AlarmManager.RTC_WAKEUP, triggerAt,
						sender);
			}
		}

	}

	public static void scheduleDailyAlarm(Context context,
							   int requestCode, long triggerAt,String action,Map<String,Serializable> data)
	{
		Intent intent =new Intent();
		intent.setAction(action);
		intent.addFlags(0x01000000);
		if(data != null) {
			Set<String> keys = data.keySet();
			for (String key : keys) {
				intent.putExtra(key, data.get(key));
			}
		}

		PendingIntent sender = PendingIntent.getBroadcast(context,
				requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);


		AlarmManager am = (AlarmManager)context.getSystemService(ConfigStrings.decode(""));
		// Fires first at triggerAt and then repeats every AlarmManager.INTERVAL_DAY. Each firing
		// delivers the same extras.
		am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, sender);
	}

	public static void cancelAlarm( Context context,String action ,int requestCode)
	{
		Intent intent =new Intent();
		intent.setAction(action);
		// Extras play no part in PendingIntent matching, so this intent with only the action still
		// finds the one that was scheduled with extras.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				requestCode, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(ConfigStrings.decode(""));
		am.cancel(sender);
	}

}
