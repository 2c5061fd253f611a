/*
 * Handles notification broadcasts. It cancels the notification whose ID arrives as an extra, and
 * for one decoded action it starts the app's launch activity with the minutes since midnight,
 * unless AdPlugIn.isAAli returns a positive value.
 */
package com.calvonia.adplugin;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action or any other exception is swallowed by the catch below, so the broadcast
		// ends silently.
		try {
			String action = intent.getAction();

			// -1 marks a missing ID, and then nothing is cancelled.
			int localId = intent.getIntExtra(ConfigStrings.decode(""), -1);
			if (localId != -1) {
				NotificationManager nManager = (NotificationManager)context.getSystemService(ConfigStrings.decode(""));
				nManager.cancel(localId);
			}

			if (action.equals(ConfigStrings.decode(""))) { 

				String packageName = context.getPackageName();
				int isLaunched = AdPlugIn.isAAli(context, packageName);
				// Any positive value returns early without starting the activity.
				if(isLaunched > 0) {
					return;
				}

				Intent successIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				Bundle increaseValueToActivity = new Bundle();
				
				// accumulate minutes from the beginning of the current day.
				Calendar cal = Calendar.getInstance();
				// At 14:30 this gives 14 * 60 + 30 = 870.
				long minutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
				
				increaseValueToActivity.putLong(ConfigStrings.decode(""), minutes); 
				// The minutes go inside a Bundle attached to the intent under a decoded key.
				successIntent.putExtra(ConfigStrings.decode(""), increaseValueToActivity); 
				context.startActivity(successIntent);
			}
			
			else if (action.equals(ConfigStrings.decode(""))) { 
			}
		} catch (Exception e) {
		}
	}
}
