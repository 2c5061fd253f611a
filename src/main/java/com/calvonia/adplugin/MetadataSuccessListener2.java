package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class MetadataSuccessListener2 implements OnSuccessListener {
    final String localPath;
    final String remotePath;
    final String fileName;
    final boolean useLatestTimestamp;

    MetadataSuccessListener2(String str, String str2, String str3, boolean z) {
        this.localPath = str;
        this.remotePath = str2;
        this.fileName = str3;
        this.useLatestTimestamp = z;
    }

    public void handleMetadata(StorageMetadata metadata) {
        Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
        // The remote timestamp is stored in the file's custom metadata
        AdPlugIn.startFileSync(this.localPath, this.remotePath, Long.parseLong(metadata.getCustomMetadata(ConfigStrings.decode(""))), this.fileName, this.useLatestTimestamp);
    }

    @Override
    public void onSuccess(Object obj) {
        handleMetadata((StorageMetadata) obj);
    }
}
