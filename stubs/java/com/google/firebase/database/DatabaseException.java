// Stand-in for the Realtime Database's client-side error: thrown at once by a call the database refuses (an invalid key in a written value).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
