package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthCachedCallback implements OnCompleteListener<AuthResult> {

    final String tag;

    AuthCachedCallback(String tag){
        this.tag = tag;
    }

    @Override
    public void onComplete(Task<AuthResult> authTask) {
        AdPlugIn.firebaseSignedIn = authTask.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(tag);
        } else {
            AdPlugIn.notifyInfoboxUpdate(0);
        }
    }
}
