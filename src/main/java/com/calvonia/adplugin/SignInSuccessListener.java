/*
 * Success listener for the silent Google sign-in started by GoogleSignInTask. It only writes a
 * debug line under the helper's log tag; the account itself is not used.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class SignInSuccessListener implements OnSuccessListener<GoogleSignInAccount> {
	final GoogleSignInTask signInTask;

	SignInSuccessListener(GoogleSignInTask signInTask) {
		this.signInTask = signInTask;
	}

	public void logSignIn(GoogleSignInAccount account) {
		Log.d(signInTask.helper.logTag, ConfigStrings.decode(""));
	}

	@Override
	public void onSuccess(GoogleSignInAccount account) {
		logSignIn(account);
	}
}
