/*
 * Completes the retry sign-in started by SignInListener2. It records the result in
 * AdPlugIn.firebaseSignedIn and, on success, uploads using the path, file name and metadata held
 * by that listener. A second failure ends the attempt.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInRetryListener implements OnCompleteListener<AuthResult> {
    final SignInListener2 signIn;
    SignInRetryListener(SignInListener2 signIn){
        this.signIn = signIn;
    }
    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileIfExists(this.signIn.path, this.signIn.fileName, this.signIn.metaData, true);
        }
    }
}
