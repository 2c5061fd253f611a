package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthCredentialCallback implements OnCompleteListener<AuthResult> {

    final String keyName,keyValue;

    AuthCredentialCallback(String keyName,String keyValue) {
        this.keyName = keyName;
        this.keyValue = keyValue;
    }

    @Override
    public void onComplete(Task<AuthResult> credentialTask) {
        AdPlugIn.firebaseSignedIn = credentialTask.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(keyName, keyValue);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthRetryCallback(this));
        }
    }
}
