package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInRetryListener2 implements OnCompleteListener<AuthResult>
{
    final String adId;
    final String adType;
    final String adUrl;

    SignInRetryListener2(String id, String t, String url)
    {
        adId = id;
        adType = t;
        adUrl = url;
    }

    @Override
    public void onComplete(Task<AuthResult> task)
    {
        AdPlugIn.firebaseSignedIn = task.isSuccessful();
        if (AdPlugIn.firebaseSignedIn)
        {
            AdPlugIn.downloadFile(adId, adType, adUrl, false);
        }
        else
        {
            AdPlugIn.notifyDownloadFailed(0);
        }
    }
}
