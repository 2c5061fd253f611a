/*
 * On a successful Firebase Storage metadata fetch, reads a timestamp from the file's custom
 * metadata and starts a file sync with it plus the path, file path, metadata string and force flag
 * given at construction.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class MetadataSuccessListener2 implements OnSuccessListener<StorageMetadata> {
    final String path;
    final String filePath;
    final String metaData;
    final boolean force;

    MetadataSuccessListener2(String path, String filePath, String metaData, boolean force) {
        this.path = path;
        this.filePath = filePath;
        this.metaData = metaData;
        this.force = force;
    }

    /**
     * Long.parseLong throws if the custom entry is missing or not a number, and the sync is then
     * not started.
     */
    public void handleMetadata(StorageMetadata metadata) {
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // The remote timestamp is stored in the file's custom metadata
        AdPlugIn.startFileSync(this.path, this.filePath, Long.parseLong(metadata.getCustomMetadata(ConfigStrings.decode(""))), this.metaData, this.force);
    }

    @Override
    public void onSuccess(StorageMetadata metadata) {
        handleMetadata(metadata);
    }
}
