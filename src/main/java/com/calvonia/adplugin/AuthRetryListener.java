/*
 * Records a Firebase sign-in outcome in AdPlugIn.firebaseSignedIn and, when it succeeded, uploads
 * the captured path, file name and metadata through uploadFileIfExists with true as the last
 * argument.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthRetryListener implements OnCompleteListener<AuthResult> {
    final String path;
    final String fileName;
    final String metaData;
    AuthRetryListener(String path, String fileName, String metaData){
        this.path = path;
        this.fileName = fileName;
        this.metaData = metaData;
    }
    @Override
    public void onComplete(Task<AuthResult> loginResult) {
        AdPlugIn.firebaseSignedIn = loginResult.isSuccessful();
        // A failed attempt ends here with no upload and no further sign-in call.
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileIfExists(this.path, this.fileName, this.metaData, true);
        }
    }
}
