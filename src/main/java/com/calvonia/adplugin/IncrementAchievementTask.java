/*
 * Increments a Play Games achievement by the step count stored for it in the GamesHelper, and does
 * nothing when the games client is not signed in.
 */
package com.calvonia.adplugin;

import com.google.android.gms.games.Games;

class IncrementAchievementTask implements Runnable {
    final GamesHelper holder;
    final String achievementId;

    IncrementAchievementTask(GamesHelper holder, String achievementId) {
        this.holder = holder;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        // Steps are read when the task runs, not when it is created, so the latest stored value is
        // used.
        if (this.holder.gamesClient.isSignedIn()) {
            Games.Achievements.increment(
                this.holder.gamesClient.getApiClient(),
                this.achievementId,
                this.holder.achievementSteps.get(this.achievementId)
            );
        }
    }

}
