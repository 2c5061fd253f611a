/*
 * Handles completion of the anonymous retry started by SignInWithRetry: it records the sign-in
 * flag and, on success, uploads using the path, file name and metadata held by that first handler.
 * A second failure is dropped.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

class SignInRetryHandler implements OnCompleteListener<AuthResult> {
	final SignInWithRetry signIn;

	SignInRetryHandler(SignInWithRetry signIn) {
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
