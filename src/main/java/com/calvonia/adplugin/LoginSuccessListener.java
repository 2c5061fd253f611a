/*
 * Completion callback for a Firebase sign-in that gates a pending download: it records the result
 * in AdPlugIn's shared flag, then either starts the stored download or reports failure with code
 * 0.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class LoginSuccessListener implements OnCompleteListener<AuthResult>
{
    final String path;
    final String fileName;
    final String saveTo;

    LoginSuccessListener(String path, String fileName, String saveTo) {
        this.path = path;
        this.fileName = fileName;
        this.saveTo = saveTo;
    }

    @Override
    public void onComplete(Task<AuthResult> el) {
        // The flag is written before branching, so other AdPlugIn code sees this latest result.
        AdPlugIn.firebaseSignedIn = el.isSuccessful();

        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.downloadFile(path, fileName, saveTo, false);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }
    }
}
