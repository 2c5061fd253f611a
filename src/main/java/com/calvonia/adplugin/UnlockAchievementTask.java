/*
 * Unlocks one Play Games achievement through the GamesHelper's API client, skipping the call when
 * the games client is not signed in. As a Runnable, it can be queued and run later.
 */
package com.calvonia.adplugin;

import com.google.android.gms.games.Games;

class UnlockAchievementTask implements Runnable {
    final GamesHelper holder;
    final String achievementId;

    UnlockAchievementTask(GamesHelper holder, String achievementId) {
        this.holder = holder;
        this.achievementId = achievementId;
    }

    @Override
    public void run() {
        if (this.holder.gamesClient.isSignedIn()) {
            Games.Achievements.unlock(this.holder.gamesClient.getApiClient(), this.achievementId);
        }
    }

}
