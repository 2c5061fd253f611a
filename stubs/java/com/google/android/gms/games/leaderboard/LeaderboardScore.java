// Stand-in for Play Games' leaderboard score entry: its rank, raw score and the holder's display name.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {

    long getRank();

    long getRawScore();

    String getScoreHolderDisplayName();
}
