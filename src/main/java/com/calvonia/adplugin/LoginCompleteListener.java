/*
 * Handles a finished Firebase sign-in by storing its success in AdPlugIn's shared signed-in flag.
 * On success it queries user data with the path and key captured at construction; otherwise it
 * reports that getting scores failed.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class LoginCompleteListener implements OnCompleteListener<AuthResult> {

    final String path;
    final String userKey;

    LoginCompleteListener(String path, String userKey) {
        this.path = path;
        this.userKey = userKey;
    }

    @Override
    public void onComplete( Task<AuthResult> task ) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if ( AdPlugIn.firebaseSignedIn ) {
            AdPlugIn.queryUserData(path, userKey);
        } else {
            AdPlugIn.notifyGetScoresFailed();
        }
    }
}
