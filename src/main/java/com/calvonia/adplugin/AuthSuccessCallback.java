/*
 * Handles the anonymous retry started by AuthStoredTokenCallback. The result goes to
 * AdPlugIn.firebaseSignedIn. Success queries the infobox version at the first callback's path, and
 * failure ends the chain with notifyInfoboxUpdate(0).
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthSuccessCallback implements OnCompleteListener<AuthResult> {

    final AuthStoredTokenCallback signIn;

    AuthSuccessCallback(AuthStoredTokenCallback signIn){
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(signIn.path);
        } else {
            AdPlugIn.notifyInfoboxUpdate(0);
        }
    }
}
