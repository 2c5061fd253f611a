// Stand-in for Firebase Storage: one in-memory bucket for the process holding each object's bytes and custom metadata under its path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    /** Uploads and downloads run here, off the caller's thread, as the SDK's do. */
    static final Executor WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "FirebaseStorage");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Map<String, StoredObject> objects = new HashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes, Map<String, String> customMetadata) {
        objects.put(path, new StoredObject(bytes, new HashMap<>(customMetadata)));
    }

    /** The stored object, or a StorageException "object not found" (-13010) when nothing is at the path. */
    synchronized StoredObject get(String path) throws StorageException {
        StoredObject object = objects.get(path);
        if (object == null) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: /" + path);
        }
        return object;
    }

    static final class StoredObject {
        final byte[] bytes;
        final Map<String, String> customMetadata;

        StoredObject(byte[] bytes, Map<String, String> customMetadata) {
            this.bytes = bytes;
            this.customMetadata = customMetadata;
        }
    }
}
