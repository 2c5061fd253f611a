/*
 * Uploads a local file to Firebase Storage on its own thread, under a path built from the remote
 * prefix, the signed-in user id and the file's name. The file is first copied to a side file
 * beside it, and that copy is what gets uploaded. A timestamp and any key/value pairs from the
 * metadata JSON are set as custom metadata. The upload's success and failure go to
 * UploadSuccessListener and AuthFailureListener.
 */
package com.calvonia.adplugin;

import static com.syvovo.block.puzzle.free.ConfigStrings.decode;

import android.net.Uri;
import android.util.Log;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class StorageUploadThread extends Thread {
    final String filePath;
    final boolean useLatestTimestamp;
    final String metadataJson;
    final String remotePrefix;
    final long localTimestamp;
    final long cloudTimestamp;

    StorageUploadThread(String metadataJson, String filePath, String remotePrefix, boolean useLatestTimestamp, long localTime, long cloudTime) {
        this.metadataJson = metadataJson;
        this.filePath = filePath;
        this.remotePrefix = remotePrefix;
        this.useLatestTimestamp = useLatestTimestamp;
        this.localTimestamp = localTime;
        this.cloudTimestamp = cloudTime;
    }

    @Override
    public void run() {
        super.run();
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        // Malformed JSON leaves metadata null, which only skips the extra key/value pairs; the
        // upload still goes ahead.
        JSONObject metadata = null;
        try {
            metadata = new JSONObject(metadataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            File file = new File(filePath);
            File tmpFile = new File(filePath + decode(""));
            // A missing source file is logged and ends the thread before any side file is created.
            if (!file.exists()) {
                Log.e(decode(""), decode(""));
                return;
            }
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            Uri cachedUri = Uri.fromFile(file);
            Uri storageUri = Uri.fromFile(tmpFile);

            // The side file is what gets uploaded; if the copy fails, nothing is sent.
            if (!AdPlugIn.copyFile(file, tmpFile)) {
                return;
            } else {
                // An empty user id stops here after the copy is made, so no path without a user
                // segment is written.
                if(AdPlugIn.userId.isEmpty()) return;
                StorageReference cloudRef = storageRef.child(remotePrefix + decode("") + AdPlugIn.userId + decode("") + cachedUri.getLastPathSegment());

                StorageMetadata.Builder builder = new StorageMetadata.Builder();
                if (useLatestTimestamp) {
                    // The stored time is always one past the chosen base. Example: local 100 and
                    // cloud 250 store 251, and with the flag off the same pair stores 101.
                    long maxT = Math.max(localTimestamp, cloudTimestamp);
                    builder.setCustomMetadata(decode(""), String.valueOf(maxT + 1));
                } else
                    builder.setCustomMetadata(decode(""), String.valueOf(localTimestamp + 1));
                // JSON pairs are set after the timestamp, so a JSON key equal to the timestamp key
                // replaces its value.
                if (!metadataJson.isEmpty() && metadata != null) {
                    Iterator keys = metadata.keys();
                    while (keys.hasNext()) {
                        String k = (String) keys.next();
                        builder.setCustomMetadata(k, metadata.optString(k));
                    }
                }
                UploadTask uploadTask = cloudRef.putFile(storageUri, builder.build());
                uploadTask.addOnSuccessListener(new UploadSuccessListener(this)).addOnFailureListener(new AuthFailureListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
