/*
 * First step of the scores read: when the Facebook-based Firebase sign-in succeeds, the scores at
 * path are queried. Otherwise an anonymous sign-in is started with ScoresAnonymousSignInListener,
 * which carries the same path on.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

// Reads the Firebase scores after the Facebook sign-in; falls back to an anonymous sign-in.
final class ScoresFacebookSignInListener implements OnCompleteListener<AuthResult> {
    final String path;

    ScoresFacebookSignInListener(String path) {
        this.path = path;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryRealtimeValues(path);
        } else {
            // The shared flag stays false from this failure until the anonymous attempt overwrites
            // it.
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new ScoresAnonymousSignInListener(path));
        }
    }
}
