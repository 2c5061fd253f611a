package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInListener implements OnCompleteListener<AuthResult> {
    final String email, password;
    SignInListener(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(email, password);
        } else {
            AdPlugIn.notifyInfoboxUpdateFailed();
        }
    }

}
