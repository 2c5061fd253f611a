/*
 * A task that opens the pending leaderboard screen through the owner's games client.
 */
package com.calvonia.adplugin;

import com.google.android.gms.games.Games;

// After the sign-in, shows the leaderboard that was asked for while signed out.
class ResumeUiRunnable implements Runnable {
    final GameUtilsCallback callback;

    ResumeUiRunnable(GameUtilsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        GamesHelper owner = callback.owner;
        // The request code 9002 is what marks this result when onActivityResult returns.
        owner.activity.startActivityForResult(
                Games.Leaderboards.getLeaderboardIntent(owner.gamesClient.getApiClient(), owner.pendingLeaderboardId), 9002);
    }
}
