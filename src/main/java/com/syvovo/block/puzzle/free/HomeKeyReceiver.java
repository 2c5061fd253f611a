/*
 * Forwards home-key and recent-apps presses to the Unity scene. It reacts only to the
 * close-system-dialogs broadcast whose "reason" extra is "homekey" or "recentApps", and then sends
 * a HomeCallBack message with an empty payload to SDKObj.
 */
package com.syvovo.block.puzzle.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

class HomeKeyReceiver extends BroadcastReceiver {
    final UnityPlayerActivity activity;
    String reasonKey = "reason";
    String homeKeyReason = "homekey";
    String recentAppsReason = "recentApps";

    HomeKeyReceiver(UnityPlayerActivity unityPlayerActivity) {
        this.activity = unityPlayerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(this.reasonKey);
            // TextUtils.equals accepts a missing extra: a null reason matches neither value, so
            // the broadcast is ignored.
            if (TextUtils.equals(reason, this.homeKeyReason) || TextUtils.equals(reason,
                    this.recentAppsReason)) {
                Log.d("home", "-----------home-------------");
                UnityPlayer.UnitySendMessage("SDKObj", "HomeCallBack", "");
            }
        }
    }
}
