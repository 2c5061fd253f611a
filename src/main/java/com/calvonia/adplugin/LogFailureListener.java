/*
 * Logs the failure message of the silent Google sign-in started by GoogleSignInTask, reaching the
 * helper's log tag through that task; it does nothing else.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class LogFailureListener implements OnFailureListener {
	final GoogleSignInTask signInTask;

	LogFailureListener(GoogleSignInTask signInTask) {
		this.signInTask = signInTask;
	}

	@Override
	public void onFailure(Exception e) {
		Log.d(signInTask.helper.logTag, ConfigStrings.decode("") + e.getMessage());
	}
}
