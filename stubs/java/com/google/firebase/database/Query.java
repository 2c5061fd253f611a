// Stand-in for a Realtime Database query: reads the in-memory tree at its path, optionally ordered by value and cut to the last N children, and hands the snapshot to the listener on the main looper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final boolean orderByValue;
    private final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, boolean orderByValue, int limitToLast) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderByValue = orderByValue;
        this.limitToLast = limitToLast;
    }

    public Query orderByValue() {
        return new Query(database, path, true, limitToLast);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        // A second limitToLast only replaces the limit here, while the real SDK throws an
        // IllegalArgumentException when a limit is already set.
        return new Query(database, path, orderByValue, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(select(database.read(path)));
        // onCancelled is never called here, while the real SDK calls it when the read is denied,
        // for example by security rules.
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object select(Object value) {
        if (!(value instanceof Map) || (!orderByValue && limitToLast == 0)) {
            return value;
        }
        @SuppressWarnings("unchecked")
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderByValue) {
            Collections.sort(children, VALUE_ORDER);
        }
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            selected.put(child.getKey(), child.getValue());
        }
        return selected;
    }

    /** Database value order: null, false, true, numbers, strings, then objects; ties by key. */
    private static final Comparator<Map.Entry<String, Object>> VALUE_ORDER = new Comparator<Map.Entry<String, Object>>() {
        @Override
        public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
            Object va = a.getValue();
            Object vb = b.getValue();
            int c = Integer.compare(rank(va), rank(vb));
            if (c == 0) {
                if (va instanceof Number) {
                    c = Double.compare(((Number) va).doubleValue(), ((Number) vb).doubleValue());
                } else if (va instanceof String) {
                    c = ((String) va).compareTo((String) vb);
                }
            }
            return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
        }

        private int rank(Object value) {
            if (value == null) {
                return 0;
            }
            if (value instanceof Boolean) {
                return (Boolean) value ? 2 : 1;
            }
            if (value instanceof Number) {
                return 3;
            }
            if (value instanceof String) {
                return 4;
            }
            return 5;
        }
    };
}
