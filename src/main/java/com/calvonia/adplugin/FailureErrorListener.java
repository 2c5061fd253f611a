/*
 * On a failed Firebase task, logs the exception message and calls
 * AdPlugIn.notifyDownloadNeeded(2), a value apart from the 0 and 1 that MetadataSuccessListener
 * sends.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class FailureErrorListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        String exceptionMessage = e.getMessage();
        Log.e(ConfigStrings.decode(""),
                ConfigStrings.decode("")
                + exceptionMessage);
        AdPlugIn.notifyDownloadNeeded(2);
    }
}
