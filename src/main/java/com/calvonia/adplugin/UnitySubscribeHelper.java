/*
 * Scans CallType.values() in declaration order for the code; the first match wins, and no match
 * gives DEFAULT.
 */
package com.calvonia.adplugin;

class UnitySubscribeHelper {

    /** The CallType whose value is the given code, DEFAULT for an unknown code. */
    static CallType fromCode(int code) {
        for (CallType type : CallType.values()) {
            if (type.getValue() == code) {
                return type;
            }
        }
        return CallType.DEFAULT;
    }
}
