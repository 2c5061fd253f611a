package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class RankLoginListener implements OnCompleteListener<AuthResult>
{
    final String rankKey;
    final int rankType;

    RankLoginListener(String key, int type) {
        rankKey = key;
        rankType = type;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();

        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.writeDatabaseEntry(rankKey, AdPlugIn.getFirebaseRankID(), rankType);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new RankAuthSuccessListener(this));
        }
    }
}
