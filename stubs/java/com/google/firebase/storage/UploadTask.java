// Stand-in for a Firebase Storage upload: a StorageTask that the storage worker completes once the file's bytes and metadata are stored.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
