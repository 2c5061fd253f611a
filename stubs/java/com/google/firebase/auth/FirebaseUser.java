// Stand-in for a Firebase Auth user: the stand-in user a sign-in gives, known by its uid.
package com.google.firebase.auth;

public class FirebaseUser {

    /**
     * No getUid here, unlike the real class.
     */
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + "}";
    }
}
