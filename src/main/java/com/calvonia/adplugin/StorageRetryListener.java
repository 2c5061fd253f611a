/*
 * Handles a failed Firebase Storage task. When the error code is ERROR_OBJECT_NOT_FOUND, it calls
 * AdPlugIn.startFileSync with the stored path, file path, metadata and force flag, and 0L as the
 * third argument. Any other storage error is only logged with its message.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class StorageRetryListener implements OnFailureListener {
    final String path;
    final String filePath;
    final String metaData;
    final boolean force;
    StorageRetryListener(String path, String filePath, String metaData, boolean force){
        this.path = path;
        this.filePath = filePath;
        this.metaData = metaData;
        this.force = force;
    }
    @Override
    public void onFailure(Exception exception) {
        // A failure that is not a StorageException would make this cast throw ClassCastException.
        if (((StorageException)exception).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND){
            AdPlugIn.startFileSync(this.path, this.filePath, 0L, this.metaData, this.force);
        }else{
            String exceptionMessage = exception.getMessage();
            Log.e(ConfigStrings.decode(""),
                    ConfigStrings.decode("")
                    + exceptionMessage);
        }
    }
}
