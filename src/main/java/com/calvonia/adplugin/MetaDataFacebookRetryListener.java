package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class MetaDataFacebookRetryListener implements OnCompleteListener<AuthResult> {
    final MetaDataFacebookSignInListener signIn;
    MetaDataFacebookRetryListener(MetaDataFacebookSignInListener signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileOrFallback(signIn.path, signIn.fileName, signIn.metaData);
        } else {
            AdPlugIn.notifyGetMetaDataFailed();
        }
    }

}
