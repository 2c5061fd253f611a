// Stand-in for a Realtime Database reference: a path in the in-memory tree; setValue stores there and completes a real Task, and throws a DatabaseException at once on a map key the database refuses.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DatabaseReference extends Query {

    private static final Pattern INVALID_KEY_CHARS = Pattern.compile("[/.#$\\[\\]]");

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, false, 0);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        validateKeys(value);
        try {
            database.write(path, value);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Like the SDK: every key of a written map, at any depth, must be non-empty and free of '/', '.', '#', '$', '[', ']'. */
    private static void validateKeys(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                // The real check also refuses control characters and accepts .value and .priority,
                // which this one refuses.
                if (key.isEmpty() || INVALID_KEY_CHARS.matcher(key).find()) {
                    throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
                }
                validateKeys(entry.getValue());
            }
        }
    }
}
