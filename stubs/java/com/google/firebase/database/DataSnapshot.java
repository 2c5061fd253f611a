// Stand-in for a Realtime Database snapshot: the value read (a leaf, or a map of children in query order); empty when nothing is there.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                // Children carry no keys here; the real snapshot's getKey names each.
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
