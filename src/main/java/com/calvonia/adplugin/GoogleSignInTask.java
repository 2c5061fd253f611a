/*
 * Runnable that tries a silent Google Play Games sign-in for the helper's activity, only when Play
 * Services reports itself available. Success and failure go to listeners bound to that activity,
 * and both listeners only write a log line.
 */
package com.calvonia.adplugin;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

class GoogleSignInTask implements Runnable {
	final GamesHelper helper;

	GoogleSignInTask(GamesHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		try {
			int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(helper.activity);

			// Any other availability code skips sign-in, and no failure is reported.
			if (result == ConnectionResult.SUCCESS) {
				GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
				GoogleSignIn.getClient(helper.activity, gso).silentSignIn().addOnSuccessListener(helper.activity, new SignInSuccessListener(this)).addOnFailureListener(helper.activity, new LogFailureListener(this));
			}
		} catch (Exception e) {
			// Exceptions from the availability check or the client setup are printed here, so they
			// do not escape run.
			e.printStackTrace();
		}
	}
}
