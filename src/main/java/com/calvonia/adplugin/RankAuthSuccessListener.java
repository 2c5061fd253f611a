/*
 * Callback for the anonymous-sign-in retry: on success it writes the name and score held by the
 * wrapped RankLoginListener. On failure it only records the flag, so no score is written and no
 * further retry follows.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class RankAuthSuccessListener implements OnCompleteListener<AuthResult>
{
    final RankLoginListener signIn;

    RankAuthSuccessListener(RankLoginListener signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();

        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.writeDatabaseEntry(signIn.name, AdPlugIn.getFirebaseRankID(), signIn.score);
        }
    }
}
