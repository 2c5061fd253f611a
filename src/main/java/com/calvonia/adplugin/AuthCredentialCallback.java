/*
 * First sign-in step before an infobox update query. On success it queries with the stored path
 * and version. On failure it tries anonymous sign-in once and passes itself to AuthRetryCallback,
 * so the retry can read back the same path and version.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthCredentialCallback implements OnCompleteListener<AuthResult> {

    final String path,version;

    AuthCredentialCallback(String path,String version) {
        this.path = path;
        this.version = version;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(path, version);
        } else {
            AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new AuthRetryCallback(this));
        }
    }
}
