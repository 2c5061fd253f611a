/*
 * Reads the entry for userKey under path through AdPlugIn.queryUserData once the Facebook-based
 * Firebase sign-in succeeds. If the sign-in fails, an anonymous sign-in is tried with
 * LoginCompleteListener, which gets the same path and key.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

// Reads one user's Firebase score after the Facebook sign-in; falls back to an anonymous sign-in.
final class TokenSignInListener implements OnCompleteListener<AuthResult> {
    final String path;
    final String userKey;

    TokenSignInListener(String path, String userKey) {
        this.path = path;
        this.userKey = userKey;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The outcome is kept in the shared AdPlugIn.firebaseSignedIn flag, which the scores
        // listeners also write.
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryUserData(path, userKey);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginCompleteListener(path, userKey));
        }
    }
}
