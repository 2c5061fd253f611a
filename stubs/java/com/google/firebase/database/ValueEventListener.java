// Stand-in for the Realtime Database's value listener: receives the snapshot of a read, or the error.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
