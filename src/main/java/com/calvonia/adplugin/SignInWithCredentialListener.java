package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInWithCredentialListener implements OnCompleteListener<AuthResult> {

    final String adId;
    final String adType;
    final String adUrl;

    SignInWithCredentialListener(String id, String t, String url) {
        adId = id;
        adType = t;
        adUrl = url;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.downloadFile(adId, adType, adUrl, false);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new SignInFallbackListener(this));
        }
    }
}
