/*
 * Handles a failed auth task: prints the exception's stack trace, then writes an error-level entry
 * to the Android log.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class AuthFailureListener implements OnFailureListener {
	@Override
	public void onFailure(Exception exception) {
		exception.printStackTrace();
		Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		
	}
};
