/*
 * A broadcast receiver for connectivity changes that forwards the current connected state to
 * AdPlugIn whenever the system announces a change.
 */
package com.calvonia.adplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

// Tells the game when the network connection changes (1 connected, 0 not).
public class BtComRec extends BroadcastReceiver {

    /**
     * Each call registers a new receiver instance on the given context.
     */
    static void init(Context context) {
        context.registerReceiver(new BtComRec(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are ignored, and the state is read anew from
        // AdPlugIn.isNetworkConnected.
        AdPlugIn.onNetworkStateChanged(AdPlugIn.isNetworkConnected());
    }
}
