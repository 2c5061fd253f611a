package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

class GameUtilsCallback implements com.google.example.games.basegameutils.c_2.a_2 {
	final GamesHelper owner;

	GameUtilsCallback(GamesHelper owner) {
		this.owner = owner;
	}

	@Override
	public void a() {
		System.out.println(ConfigStrings.decode(""));
		owner.showLeaderboardPending = false;
	}

	@Override
	public void b() {
		System.out.println(ConfigStrings.decode(""));
		if (owner.showLeaderboardPending) {
			owner.activity.runOnUiThread(new ResumeUiRunnable(this));
			owner.showLeaderboardPending = true;
		}
		owner.reportSignInFailed();
	}
}
