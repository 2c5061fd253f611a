package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class AuthSuccessCallback implements OnCompleteListener<AuthResult> {

    final AuthStoredTokenCallback parent;

    AuthSuccessCallback(AuthStoredTokenCallback authStoredTokenCallback){
        this.parent = authStoredTokenCallback;
    }

    @Override
    public void onComplete(Task<AuthResult> storedTokenTask) {
        AdPlugIn.firebaseSignedIn = storedTokenTask.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(parent.tag);
        } else {
            AdPlugIn.notifyInfoboxUpdate(0);
        }
    }
}
