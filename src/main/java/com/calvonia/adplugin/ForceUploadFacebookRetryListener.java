package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class ForceUploadFacebookRetryListener implements OnCompleteListener<AuthResult> {
    final ForceUploadFacebookSignInListener signIn;
    ForceUploadFacebookRetryListener(ForceUploadFacebookSignInListener signIn){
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
