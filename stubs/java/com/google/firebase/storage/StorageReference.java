// Stand-in for a Firebase Storage reference: a path in the in-memory bucket; metadata reads, uploads and downloads complete real Tasks and fail with "object not found" (-13010) where nothing is stored.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /**
     * Answers at once with an already completed Task read from the in-memory map, where the SDK
     * fetches the metadata from the server; a missing path still fails with the -13010
     * StorageException.
     */
    public Task<StorageMetadata> getMetadata() {
        try {
            return Tasks.forResult(new StorageMetadata(storage.get(path).customMetadata));
        } catch (StorageException e) {
            return Tasks.forException(e);
        }
    }

    public UploadTask putFile(final Uri uri, final StorageMetadata metadata) {
        final UploadTask task = new UploadTask();
        FirebaseStorage.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = readAll(new File(uri.getPath()));
                    if (task.isCancelRequested()) {
                        return;
                    }
                    storage.put(path, bytes, metadata.customMetadata());
                    task.succeed(task.new TaskSnapshot());
                } catch (IOException e) {
                    task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
                }
            }
        });
        return task;
    }

    public FileDownloadTask getFile(final File destination) {
        final FileDownloadTask task = new FileDownloadTask();
        FirebaseStorage.WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = storage.get(path).bytes;
                    if (task.isCancelRequested()) {
                        return;
                    }
                    OutputStream out = new FileOutputStream(destination);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    task.succeed(task.new TaskSnapshot());
                } catch (StorageException e) {
                    task.fail(e);
                } catch (IOException e) {
                    task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
                }
            }
        });
        return task;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
