// Stand-in for Firebase Auth's invalid-credential error: a sign-in refused because its credential is malformed or has expired.
package com.google.firebase.auth;

/**
 * No error code here, unlike the real class.
 */
public class FirebaseAuthInvalidCredentialsException extends Exception {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
