package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class StorageRetryListener implements OnFailureListener {
    final String userId;
    final String accessToken;
    final String provider;
    final boolean allowRetry;
    StorageRetryListener(String userId, String accessToken, String provider, boolean allowRetry){
        this.userId = userId;
        this.accessToken = accessToken;
        this.provider = provider;
        this.allowRetry = allowRetry;
    }
    @Override
    public void onFailure(Exception exception) {
        // -13010: object not found
        if (((StorageException)exception).getErrorCode() == -13010){
            AdPlugIn.startFileSync(this.userId, this.accessToken, 0L, this.provider, this.allowRetry);
        }else{
            String exceptionMessage = exception.getMessage();
            Log.e(ConfigStrings.decode(""),
                    ConfigStrings.decode("")
                    + exceptionMessage);
        }
    }
}
