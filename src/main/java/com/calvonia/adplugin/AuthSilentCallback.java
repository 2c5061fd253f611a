package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthSilentCallback implements OnCompleteListener<AuthResult> {

    final FirebaseInitTask parent;

    AuthSilentCallback(FirebaseInitTask parent){
        this.parent = parent;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
    }
}
