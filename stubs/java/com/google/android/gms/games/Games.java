// Stand-in for Play Games' Games entry point: the leaderboards client for an account, and the v1 Achievements/Leaderboards calls on a connected GoogleApiClient (scores kept in memory, achievement writes logged, UI screens as Intents).
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "PlayGames";
    private static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // The activity is ignored here.
        return new LeaderboardsClient(account);
    }

    /** The signed-in player behind a client; like the service, a client that is not connected is refused. */
    private static GoogleSignInAccount player(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(client.getContext());
        if (account == null) {
            throw new IllegalStateException("No signed-in player.");
        }
        return account;
    }

    public static final class Achievements {

        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            player(client);
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            player(client);
            // Only logged; no unlock state is kept, unlike the service.
            Log.d(TAG, "unlock " + id);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            player(client);
            // Only logged; no step count is kept.
            Log.d(TAG, "increment " + id + " by " + numSteps);
        }
    }

    public static final class Leaderboards {

        private Leaderboards() {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            player(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            player(client);
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Stored in process memory, not sent to a service.
            LeaderboardsClient.submit(leaderboardId, player(client), score);
            Log.d(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }
}
