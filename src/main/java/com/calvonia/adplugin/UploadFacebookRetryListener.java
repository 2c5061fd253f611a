package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class UploadFacebookRetryListener implements OnCompleteListener<AuthResult> {
	final UploadFacebookSignInListener signIn;

	UploadFacebookRetryListener(UploadFacebookSignInListener signIn) {
		this.signIn = signIn;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseSignedIn = task.isSuccessful();

		if (AdPlugIn.firebaseSignedIn) {
			AdPlugIn.uploadFileIfExists(signIn.path, signIn.fileName,
					signIn.metaData, false);
		}
	}
}
