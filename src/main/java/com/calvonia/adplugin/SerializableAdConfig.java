/*
 * Java serialization turns a whole config, with its list and its activity class, into bytes, and
 * Base64 makes those bytes a string that fits an intent extra; deserialize reverses both steps.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One scheduled notification: what it shows, when, which activity it opens, and whether it repeats daily. It
 * travels inside the alarm's intent as a Base64 string.
 */
class SerializableAdConfig implements Serializable {
    /**
     * Fixed so that strings written by one build can still be read by another build with
     * compatible fields.
     */
    private static final long serialVersionUID = 1L;

    int index;
    String name;
    String label;
    String type;
    String url;
    Long timestamp;
    Class<? extends Activity> targetActivity;
    /** The small icon's resource id. */
    int priority;
    /** True for a daily notification. */
    boolean enabled;
    /** Extra trigger times, used instead of timestamp when there are any. */
    List<Long> ids = new ArrayList<Long>();

    static String serialize(SerializableAdConfig config) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(config);
        // Closing flushes the object stream's buffer; reading the bytes before this could give a
        // truncated stream.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    static SerializableAdConfig deserialize(String text) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, which is caught
            // below along with the stream errors.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return (SerializableAdConfig) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // Any unreadable string gives null, so callers must check for it.
            return null;
        }
    }
}
