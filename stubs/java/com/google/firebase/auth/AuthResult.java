// Stand-in for Firebase Auth's sign-in result (the project only waits for it; the signed-in user is FirebaseAuth.getCurrentUser()).
package com.google.firebase.auth;

/**
 * Empty; the real one has getUser.
 */
public interface AuthResult {
}
