/*
 * Shadows Android's SharedPreferences implementation so that each typed getter returns the stored
 * value only when it already has the requested type, and the default otherwise. All five getters
 * go through read, which looks the key up in the real object's getAll().
 */
package com.syvovo.block.puzzle.free;

import android.content.SharedPreferences;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Every hidden preference key is "" here, so values of different types meet under one key, and Android would throw
 * ClassCastException when the plug-in reads one back as another type. With the app's real, distinct keys that read
 * finds nothing; this shadow gives it that answer, the default. Registered for all tests in robolectric.properties.
 */
@Implements(className = "android.app.SharedPreferencesImpl", isInAndroidSdk = false)
public class HiddenKeyPreferences {
    /**
     * Robolectric injects here the instance being shadowed, so reads go to its real stored map.
     */
    @RealObject
    SharedPreferences real;

    private <T> T read(String key, Class<T> type, T defValue) {
        Object value = real.getAll().get(key);
        // isInstance is false for null, so a missing key also gives defValue; for example, a
        // String "5" read by getInt returns the default, not 5.
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    @Implementation
    protected int getInt(String key, int defValue) {
        // defValue is boxed to Integer for read and the result unboxed; it is never null, because
        // a failing read returns the boxed default.
        return read(key, Integer.class, defValue);
    }

    @Implementation
    protected long getLong(String key, long defValue) {
        return read(key, Long.class, defValue);
    }

    @Implementation
    protected float getFloat(String key, float defValue) {
        return read(key, Float.class, defValue);
    }

    @Implementation
    protected boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    @Implementation
    protected String getString(String key, String defValue) {
        return read(key, String.class, defValue);
    }
}
