/*
 * When a games task is cancelled, logs under the helper's tag and calls dispatchScores with status
 * 0 and an empty payload.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ResultCanceledListener implements OnCanceledListener {
    final GamesHelper handler;
    ResultCanceledListener(GamesHelper handler){
        this.handler = handler;
    }
    @Override
    public void onCanceled() {
        Log.d(this.handler.logTag, ConfigStrings.decode(""));
        this.handler.dispatchScores(0, "");
    }
}
