/*
 * Enum of host kinds, each with a fixed integer code.
 */
package com.calvonia.adplugin;

/**
 * How the plug-in reports back to its host: not yet set, native code, Unity or a JavaScript page.
 */
public enum CallType {
    DEFAULT(0),
    NATIVE(1),
    UNITY(2),
    JS(3);

    /**
     * The code is stored explicitly, so it does not depend on declaration order the way ordinal()
     * would.
     */
    private final int value;

    CallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
