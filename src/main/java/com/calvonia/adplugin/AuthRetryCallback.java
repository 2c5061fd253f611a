/*
 * Second step after a failed AuthCredentialCallback sign-in. It records the anonymous sign-in
 * result, and on success queries the infobox update with the path and version read from the first
 * callback. A second failure ends the chain through notifyInfoboxUpdateFailed.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthRetryCallback implements OnCompleteListener<AuthResult> {

    final  AuthCredentialCallback signIn;

    AuthRetryCallback(AuthCredentialCallback signIn){
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(signIn.path, signIn.version);
        }else {
            AdPlugIn.notifyInfoboxUpdateFailed();
        }
    }
}
