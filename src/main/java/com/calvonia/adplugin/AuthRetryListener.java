package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthRetryListener implements OnCompleteListener<AuthResult> {
    final String userId;
    final String accessToken;
    final String provider;
    AuthRetryListener(String userId, String accessToken, String provider){
        this.userId = userId;
        this.accessToken = accessToken;
        this.provider = provider;
    }
    @Override
    public void onComplete(Task<AuthResult> loginResult) {
        AdPlugIn.firebaseSignedIn = loginResult.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.uploadFileIfExists(this.userId, this.accessToken, this.provider, true);
        }
    }
}
