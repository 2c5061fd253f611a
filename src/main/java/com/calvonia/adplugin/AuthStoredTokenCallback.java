/*
 * First sign-in step before the infobox version query. On success it queries at the stored path.
 * On failure it makes one anonymous attempt, whose AuthSuccessCallback reads the path back from
 * this object and reports an update of 0 if that attempt also fails.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthStoredTokenCallback implements OnCompleteListener<AuthResult> {

    final String path;

    AuthStoredTokenCallback(String path){
        this.path = path;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(path);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthSuccessCallback(this));
        }
    }
}
