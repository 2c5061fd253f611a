/*
 * First step of a metadata fetch after Firebase sign-in. Success goes straight to fetching file
 * metadata, while failure starts an anonymous sign-in whose completion is handled by
 * LoginCompleteListener2, which is given this handler.
 */
package com.calvonia.adplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

final class SignInResultHandler implements OnCompleteListener<AuthResult> {
	final String path;
	final String fileName;
	final String metaData;

	SignInResultHandler(String path, String fileName, String metaData) {
		this.path = path;
		this.fileName = fileName;
		this.metaData = metaData;
	}

	@Override
	public void onComplete(Task<AuthResult> task) {
		AdPlugIn.firebaseSignedIn = task.isSuccessful();

		if (AdPlugIn.firebaseSignedIn) {
			AdPlugIn.fetchFileMetaData(path, fileName, metaData);
		} else {
			
			AdPlugIn.firebaseAuth.signInAnonymously().addOnCompleteListener(new LoginCompleteListener2(this));
		}
	}
}
