/*
 * Stores the sign-in outcome in AdPlugIn.firebaseSignedIn. On success it queries the infobox
 * version at the stored path; on failure it reports an infobox update of 0 and does not retry.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class AuthCachedCallback implements OnCompleteListener<AuthResult> {

    final String path;

    AuthCachedCallback(String path){
        this.path = path;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if(AdPlugIn.firebaseSignedIn) {
            AdPlugIn.queryInfoboxVersion(path);
        } else {
            AdPlugIn.notifyInfoboxUpdate(0);
        }
    }
}
