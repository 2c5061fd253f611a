package com.calvonia.adplugin;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.syvovo.block.puzzle.free.ConfigStrings;

class UploadSuccessListener implements OnSuccessListener {
    final StorageUploadThread uploadThread;

    UploadSuccessListener(StorageUploadThread storageUploadThread) {
        this.uploadThread = storageUploadThread;
    }

    public void handleSnapshot(UploadTask.TaskSnapshot task) {
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
        SharedPreferences remoteFileTime = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), 0);
        SharedPreferences.Editor edit = remoteFileTime.edit();
        edit.clear();
        if (this.uploadThread.useLatestTimestamp) {
            edit.putLong(AdPlugIn.userId + ConfigStrings.decode(""), Math.max(this.uploadThread.timestamp, this.uploadThread.otherTimestamp) + 1);
        } else {
            edit.putLong(AdPlugIn.userId + ConfigStrings.decode(""), this.uploadThread.timestamp + 1);
        }
        edit.apply();
    }

    @Override
    public void onSuccess(Object obj) {
        handleSnapshot((UploadTask.TaskSnapshot) obj);
    }
}
