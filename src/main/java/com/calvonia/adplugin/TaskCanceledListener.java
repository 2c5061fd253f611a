/*
 * When a Play Games task is canceled, logs it under the owner's tag and reports a failed score
 * result, status 0 with empty data.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

class TaskCanceledListener implements OnCanceledListener {
	final GamesHelper owner;

	TaskCanceledListener(GamesHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onCanceled() {
		Log.d(owner.logTag, ConfigStrings.decode(""));
		owner.dispatchScores(0, "");
	}
}
