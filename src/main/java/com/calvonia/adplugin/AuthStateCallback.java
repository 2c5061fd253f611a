/*
 * Stores in AdPlugIn.firebaseSignedIn whether the anonymous retry started by
 * AuthAnonymousFallbackCallback succeeded; nothing more follows.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStateCallback implements OnCompleteListener<AuthResult> {

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
    }
}
