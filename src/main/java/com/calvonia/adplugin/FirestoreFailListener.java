/*
 * Failure listener for Firestore tasks. It only writes a log entry.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

// A Firestore read or write that failed is only logged; the cross-promotion data stays as it was.
final class FirestoreFailListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        // Only the exception's message is logged and not its stack trace, so a null message still
        // leaves an entry.
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + e.getMessage());
    }
}
