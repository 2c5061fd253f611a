/*
 * Finishes billing setup for BillingManager. Only when the result succeeds and the billing helper
 * is still set does it mark the manager ready, register a broadcast receiver on the manager's
 * activity and print the setup message.
 */
package com.calvonia.adplugin;

import static com.syvovo.block.puzzle.free.ConfigStrings.decode;

import android.content.IntentFilter;

import com.utils.BillingHelper;
import com.utils.IabBroadcastReceiver;
import com.utils.QueryResult;

class BillingSetupListener implements BillingHelper.SetupFinishedListener {
    final BillingManager manager;
    BillingSetupListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onSetupFinished(QueryResult result) {
        if (!result.isSuccess()) {
            return;
        }

        // A null helper returns before ready is set, so the manager stays unready just as it does
        // after a failed setup.
        if (manager.billing == null) {
            return;
        }

        manager.ready = true;

        manager.broadcastReceiver = new IabBroadcastReceiver(BillingManager.getInstance());
        IntentFilter broadcastFilter = new IntentFilter(decode(""));
        manager.activity.registerReceiver(manager.broadcastReceiver, broadcastFilter);
        System.out.println(decode("") + result.getMessage());
    }
}
