package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class LoginCompleteListener2 implements OnCompleteListener<AuthResult> {
    final SignInResultHandler loginRequest;
    LoginCompleteListener2(SignInResultHandler loginRequest) {
        this.loginRequest = loginRequest;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.fetchFileMetaData(loginRequest.accountId, loginRequest.email, loginRequest.idToken);
        } else {
            AdPlugIn.notifyGetMetaDataFailed();
        }
    }

}
