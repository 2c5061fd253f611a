package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignUpCompleteListener implements OnCompleteListener<AuthResult> {

    final String email;
    final String password;

    SignUpCompleteListener(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void onComplete( Task<AuthResult> task ) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if ( AdPlugIn.firebaseSignedIn ) {
            AdPlugIn.checkFileNeedsDownload(email, password);
        } else {
            AdPlugIn.notifyDownloadNeeded(2);
        }
    }
}
