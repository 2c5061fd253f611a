/*
 * Decides whether a cloud save should be downloaded by comparing a number in the stored file's
 * custom metadata with one kept in private SharedPreferences under a key built from
 * AdPlugIn.userId. It reports the result through AdPlugIn.notifyDownloadNeeded.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class MetadataSuccessListener implements OnSuccessListener<StorageMetadata> {
    @Override
    public void onSuccess(StorageMetadata storageMetadata) {
        compareMetadata(storageMetadata);
    }
    public void compareMetadata(StorageMetadata metadata){
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
        final SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
        final long currentSave = prefs.getLong(AdPlugIn.userId + ConfigStrings.decode(""), 0L);
        // parseLong throws NumberFormatException when the metadata entry is missing or not
        // numeric.
        final long serverSave = Long.parseLong(metadata.getCustomMetadata(ConfigStrings.decode("")));
        // Equal values count as current: local 5 and server 5 give 0, server 6 gives 1; a missing
        // local entry reads as 0.
        if (serverSave <= currentSave){
            AdPlugIn.notifyDownloadNeeded(0);
        }else{
            AdPlugIn.notifyDownloadNeeded(1);
        }
    }
}
