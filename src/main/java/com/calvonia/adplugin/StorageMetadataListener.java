/*
 * The step between reading a cloud file's metadata and downloading the file: it takes the
 * timestamp from one custom metadata entry, parses it as a long, and passes it with the path, file
 * name, target and force flag to AdPlugIn.syncFileInBackground.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.syvovo.block.puzzle.free.ConfigStrings;

// The cloud file's metadata is known: download it with the timestamp kept in its custom metadata.
final class StorageMetadataListener implements OnSuccessListener<StorageMetadata> {
    final String path;
    final String fileName;
    final String saveTo;
    final boolean force;

    StorageMetadataListener(String path, String fileName, String saveTo, boolean force) {
        this.path = path;
        this.fileName = fileName;
        this.saveTo = saveTo;
        this.force = force;
    }

    @Override
    public void onSuccess(StorageMetadata metadata) {
        AdPlugIn.syncFileInBackground(path, fileName, saveTo, Long.parseLong(metadata.getCustomMetadata(ConfigStrings.decode(""))), force);
    }
}
