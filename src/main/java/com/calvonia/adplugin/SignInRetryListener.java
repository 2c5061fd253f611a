package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInRetryListener implements OnCompleteListener<AuthResult> {
    final SignInListener2 retryState;
    SignInRetryListener(SignInListener2 retryState){
        this.retryState = retryState;
    }
    @Override
    public void onComplete(Task<AuthResult> submitListener) {
        AdPlugIn.firebaseSignedIn = submitListener.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileIfExists(this.retryState.userId, this.retryState.accessToken, this.retryState.provider, true);
        }
    }
}
