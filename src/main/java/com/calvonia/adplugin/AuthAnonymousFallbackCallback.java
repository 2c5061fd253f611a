package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthAnonymousFallbackCallback implements OnCompleteListener<AuthResult> {

    final FirebaseInitTask parent;

    AuthAnonymousFallbackCallback(FirebaseInitTask parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> token) {
        AdPlugIn.firebaseSignedIn = token.e();
        if(!token.e()) {
            AdPlugIn.firebaseAuth.c().a(new AuthStateCallback(this));
        }
    }
}
