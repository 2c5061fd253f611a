package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class LoginSuccessListener implements OnCompleteListener<AuthResult>
{
    final String accountId;
    final String accountKey;
    final String accountName;

    LoginSuccessListener(String id, String key, String name) {
        accountId = id;
        accountKey = key;
        accountName = name;
    }

    @Override
    public void onComplete(Task<AuthResult> el) {
        AdPlugIn.firebaseSignedIn = el.isSuccessful();

        if (AdPlugIn.firebaseSignedIn) {
            AdPlugIn.downloadFile(accountId, accountKey, accountName, false);
        } else {
            AdPlugIn.notifyDownloadFailed(0);
        }
    }
}
