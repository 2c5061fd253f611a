/*
 * When a task fails, logs a message and prints the stack trace, then resets AdPlugIn's shared
 * remote config state to 0.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class InitFailureListener implements OnFailureListener {

    @Override
    public void onFailure( Exception exception ) {
        Log.d(ConfigStrings.decode(""),ConfigStrings.decode(""));
        exception.printStackTrace();
        AdPlugIn.remoteConfigState = 0;
    }
}
