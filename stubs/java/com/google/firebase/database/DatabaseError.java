// Stand-in for a Realtime Database error: the message of a failed read.
package com.google.firebase.database;

public class DatabaseError {

    /**
     * No error code here, unlike the real getCode.
     */
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
