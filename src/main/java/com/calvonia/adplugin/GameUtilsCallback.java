/*
 * Reacts to GameHelper sign-in outcomes on the owner GamesHelper: failure clears the
 * pending-leaderboard flag, and success posts a ResumeUiRunnable to the UI thread if that flag was
 * set, then starts a silent sign-in.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

class GameUtilsCallback implements com.google.example.games.basegameutils.GameHelper.GameHelperListener {
	final GamesHelper owner;

	GameUtilsCallback(GamesHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onSignInFailed() {
		System.out.println(ConfigStrings.decode(""));
		owner.showLeaderboardPending = false;
	}

	@Override
	public void onSignInSucceeded() {
		System.out.println(ConfigStrings.decode(""));
		if (owner.showLeaderboardPending) {
			owner.activity.runOnUiThread(new ResumeUiRunnable(this));
			// Cleared after posting so a later sign-in does not post it again.
			owner.showLeaderboardPending = false;
		}
		owner.silentSignIn();
	}
}
