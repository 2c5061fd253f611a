/*
 * Handles the end of a Firebase sign-in. It records success in AdPlugIn.firebaseSignedIn, then
 * either queries the infobox update for the stored path and version or reports that the update
 * failed.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class EmailSignInListener implements OnCompleteListener<AuthResult> {

    final String path, version;

    EmailSignInListener(String path, String version) {
        this.path = path;
        this.version = version;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxUpdate(path, version);
        } else {
            AdPlugIn.notifyInfoboxUpdateFailed();
        }
    }
}
