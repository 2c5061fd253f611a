/*
 * Handles a failed Google Play services task by printing and logging the exception, then calling
 * AdPlugIn.notifyDownloadFailed with 0.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class GmsFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        AdPlugIn.notifyDownloadFailed(0);
    }
}
