/*
 * Handles a finished Firebase sign-in by storing its success in AdPlugIn's shared flag. On success
 * it checks whether the named file needs downloading against the given md5; on failure it reports
 * download status 2.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignUpCompleteListener implements OnCompleteListener<AuthResult> {

    final String fileName;
    final String md5;

    SignUpCompleteListener(String fileName, String md5) {
        this.fileName = fileName;
        this.md5 = md5;
    }

    @Override
    public void onComplete( Task<AuthResult> task ) {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if ( AdPlugIn.firebaseSignedIn ) {
            AdPlugIn.checkFileNeedsDownload(fileName, md5);
        } else {
            AdPlugIn.notifyDownloadNeeded(2);
        }
    }
}
