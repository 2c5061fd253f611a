/*
 * Second stage of the credential sign-in chain: once the anonymous sign-in started by
 * SignInWithCredentialListener completes, it stores the outcome in AdPlugIn.firebaseSignedIn, then
 * either downloads the file described by that listener's fields or reports a failed download with
 * code 0.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInFallbackListener implements OnCompleteListener<AuthResult>
{
    final SignInWithCredentialListener signInListener;
    SignInFallbackListener(SignInWithCredentialListener listener)
    {
        signInListener = listener;
    }

    @Override
    public void onComplete(Task<AuthResult> task)
    {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn)
        {
            AdPlugIn.downloadFile(signInListener.path, signInListener.fileName, signInListener.saveTo, false);
        }
        else
        {
            AdPlugIn.notifyDownloadFailed(0);
        }
    }
}
