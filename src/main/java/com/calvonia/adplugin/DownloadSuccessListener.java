/*
 * After a Firebase Storage file download succeeds, saves the download's timestamp in a private
 * preferences file and then notifies AdPlugIn.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class DownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final long timestamp;
    DownloadSuccessListener(long timestamp) { this.timestamp = timestamp; }

    public void onDownloadComplete(FileDownloadTask.TaskSnapshot taskSnapshot) {
        // Local temp file has been created
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));

        // Save the timestamp
        SharedPreferences.Editor editor = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE).edit();
        // clear removes every key in this preferences file before the put, so only the current
        // user's timestamp remains in it.
        editor.clear();
        // The key is the AdPlugIn userId followed by a decoded suffix.
        editor.putLong(AdPlugIn.userId + ConfigStrings.decode(""), timestamp);
        // apply writes asynchronously, so notifyDownloadFileSuccess may run before the value
        // reaches disk.
        editor.apply();

        AdPlugIn.notifyDownloadFileSuccess();
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        onDownloadComplete(taskSnapshot);
    }
}
