/*
 * When a games task fails, logs the exception message under the helper's tag and calls
 * dispatchScores with status 0 and an empty payload.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ResultFailureListener implements OnFailureListener {
    final GamesHelper handler;
    ResultFailureListener(GamesHelper handler){
        this.handler = handler;
    }
    @Override
    public void onFailure(Exception e) {
        Log.d(this.handler.logTag, ConfigStrings.decode("") + e.getMessage());
        this.handler.dispatchScores(0, "");
    }
}
