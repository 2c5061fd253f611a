// Stand-in for a Firebase Storage download to a local file: a StorageTask that the storage worker completes once the object's bytes are written to the file; cancel() stops it before then.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask() {
    }

    public class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
