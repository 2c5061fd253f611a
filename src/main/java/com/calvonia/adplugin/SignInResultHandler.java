package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInResultHandler implements OnCompleteListener<AuthResult> {
	final String accountId;
	final String email;
	final String idToken;

	SignInResultHandler(String accountId, String email, String idToken) {
		this.accountId = accountId;
		this.email = email;
		this.idToken = idToken;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseSignedIn = task.isSuccessful();

		if (AdPlugIn.firebaseSignedIn) {
			AdPlugIn.fetchFileMetaData(accountId, email, idToken);
		} else {
			
			AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginCompleteListener2(this));
		}
	}
}
