package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthStoredTokenCallback implements OnCompleteListener<AuthResult> {

    final String tag;

    AuthStoredTokenCallback(String tag){
        this.tag = tag;
    }

    @Override
    public void onComplete(Task<AuthResult> token) {
        AdPlugIn.firebaseSignedIn = token.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(tag);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthSuccessCallback(this));
        }
    }
}
