/*
 * Callback for the first sign-in before a rank write. On success it stores name and score under
 * AdPlugIn.getFirebaseRankID(); on failure it starts an anonymous sign-in whose listener reuses
 * this object's name and score.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class RankLoginListener implements OnCompleteListener<AuthResult>
{
    final String name;
    final int score;

    RankLoginListener(String name, int score) {
        this.name = name;
        this.score = score;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();

        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.writeDatabaseEntry(name, AdPlugIn.getFirebaseRankID(), score);
        } else {
            // Passing this listener lets the retry read the same name and score fields.
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new RankAuthSuccessListener(this));
        }
    }
}
