/*
 * On a failed Play Games task, logs the exception message under the owner's log tag and reports a
 * failed score result (status 0, empty data) through the owner.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class ErrorLogListener implements OnFailureListener {
	final GamesHelper owner;

	ErrorLogListener(GamesHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(Exception e) {
		Log.d(owner.logTag,
				ConfigStrings.decode("")
						+ e.getMessage());
		owner.dispatchScores(0, "");
	}
}
