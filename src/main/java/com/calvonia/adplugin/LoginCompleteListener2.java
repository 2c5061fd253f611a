/*
 * After Firebase sign-in completes, records the result in AdPlugIn.firebaseSignedIn. On success it
 * fetches file metadata using the path, file name and metadata held by the SignInResultHandler; on
 * failure it reports that getting the metadata failed.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class LoginCompleteListener2 implements OnCompleteListener<AuthResult> {
    final SignInResultHandler signIn;
    LoginCompleteListener2(SignInResultHandler signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.fetchFileMetaData(signIn.path, signIn.fileName, signIn.metaData);
        } else {
            AdPlugIn.notifyGetMetaDataFailed();
        }
    }

}
