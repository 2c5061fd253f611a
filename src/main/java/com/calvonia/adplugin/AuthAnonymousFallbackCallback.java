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
        AdPlugIn.firebaseSignedIn = token.isSuccessful();
        if(!token.isSuccessful()) {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthStateCallback(this));
        }
    }
}
