/*
 * Success listener for the Firestore package write, used only for logging.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

// The device's package report was written to Firestore; only logged.
final class FirestoreSetSuccessListener implements OnSuccessListener<Void> {

    /**
     * The Void result carries nothing, and the listener has no state to update.
     */
    @Override
    public void onSuccess(Void unused) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
    }
}
