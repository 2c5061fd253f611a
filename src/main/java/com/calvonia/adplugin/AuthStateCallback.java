package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthStateCallback implements OnCompleteListener<AuthResult> {

    final AuthAnonymousFallbackCallback parent;

    AuthStateCallback(AuthAnonymousFallbackCallback authAnonymousFallbackCallback){
        this.parent = authAnonymousFallbackCallback;
    }

    @Override
    public void onComplete(Task<AuthResult> anonymousFallbackTask) {
        AdPlugIn.firebaseSignedIn = anonymousFallbackTask.isSuccessful();
    }
}
