/*
 * After a successful Firebase Storage upload, replaces the stored sync timestamp with a value one
 * above the last known time.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.syvovo.block.puzzle.free.ConfigStrings;

class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    final StorageUploadThread uploadThread;

    UploadSuccessListener(StorageUploadThread storageUploadThread) {
        this.uploadThread = storageUploadThread;
    }

    public void handleSnapshot(UploadTask.TaskSnapshot task) {
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
        SharedPreferences remoteFileTime = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = remoteFileTime.edit();
        // clear() wipes every entry in this preferences file, so only the current user's timestamp
        // remains after apply.
        edit.clear();
        if (this.uploadThread.useLatestTimestamp) {
            // Takes the later of the local and cloud times plus one: local 100 and cloud 150 store
            // 151, while the other branch stores 101 for local 100.
            edit.putLong(AdPlugIn.userId + ConfigStrings.decode(""), Math.max(this.uploadThread.localTimestamp, this.uploadThread.cloudTimestamp) + 1);
        } else {
            edit.putLong(AdPlugIn.userId + ConfigStrings.decode(""), this.uploadThread.localTimestamp + 1);
        }
        edit.apply();
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
        handleSnapshot(snapshot);
    }
}
