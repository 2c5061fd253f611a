package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthRetryCallback implements OnCompleteListener<AuthResult> {

    final  AuthCredentialCallback parent;

    AuthRetryCallback(AuthCredentialCallback parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> retryTask) {
        AdPlugIn.firebaseSignedIn = retryTask.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(parent.keyName, parent.keyValue);
        }else {
            AdPlugIn.notifyInfoboxUpdateFailed();
        }
    }
}
