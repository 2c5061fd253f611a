/*
 * Submits the score stored for a leaderboard in the GamesHelper to Play Games, and does nothing
 * when the games client is not signed in.
 */
package com.calvonia.adplugin;

import com.google.android.gms.games.Games;

class SubmitScoreTask implements Runnable {
    final GamesHelper holder;
    final String leaderboardId;

    SubmitScoreTask(GamesHelper holder, String leaderboardId) {
        this.holder = holder;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        // The score is looked up when the task runs, so a value stored after construction is still
        // sent.
        if (this.holder.gamesClient.isSignedIn()) {
            Games.Leaderboards.submitScore(
                this.holder.gamesClient.getApiClient(),
                this.leaderboardId,
                this.holder.leaderboardScores.get(this.leaderboardId)
            );
        }
    }

}
