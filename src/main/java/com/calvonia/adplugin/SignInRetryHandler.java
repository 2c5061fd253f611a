package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInRetryHandler implements OnCompleteListener<AuthResult> {
	final SignInWithRetry pending;

	SignInRetryHandler(SignInWithRetry pending) {
		this.pending = pending;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseSignedIn = task.isSuccessful();

		if (AdPlugIn.firebaseSignedIn) {
			AdPlugIn.uploadFileIfExists(pending.accountId, pending.email,
					pending.idToken, false);
		}
	}
}
