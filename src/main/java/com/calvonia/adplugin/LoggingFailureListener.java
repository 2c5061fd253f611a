/*
 * Failure listener for a Firebase task: it logs, prints the stack trace and resets
 * AdPlugIn.remoteConfigState to 0, the same value FirebaseInitTask sets when remote config setup
 * fails.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class LoggingFailureListener implements OnFailureListener {

    LoggingFailureListener(){}

    @Override
    public void onFailure(Exception ex) {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        ex.printStackTrace();
        AdPlugIn.remoteConfigState = 0;
    }
}
