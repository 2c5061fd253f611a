// Stand-in for a Firestore document reference: get() reads the in-memory document and set() replaces it, each through a real Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(firestore.read(path)));
    }

    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        // Any non-map throws here, though the real SDK also accepts plain objects and maps them by
        // their fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        }
        firestore.write(path, (Map<String, Object>) data);
        return Tasks.forResult(null);
    }
}
