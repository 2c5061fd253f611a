/*
 * Runs after an anonymous sign-in and writes the given name and score under the rank id.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

// Writes the score to the Firebase leaderboard after an anonymous sign-in.
final class RankUploadListener implements OnCompleteListener<AuthResult> {
    final String name;
    final int score;

    RankUploadListener(String name, int score) {
        this.name = name;
        this.score = score;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The sign-in result is stored in the shared flag.
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        // When sign-in fails, the score is dropped, with no retry and no notice to the game.
        if (AdPlugIn.firebaseSignedIn) {
            // The entry's id comes from getFirebaseRankID when the write runs.
            AdPlugIn.writeDatabaseEntry(name, AdPlugIn.getFirebaseRankID(), score);
        }
    }
}
