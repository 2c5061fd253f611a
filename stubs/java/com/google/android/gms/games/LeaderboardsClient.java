// Stand-in for Play Games' leaderboards client, served by in-memory leaderboards: submitted scores are kept for the process (best per player) and read back ranked; a leaderboard nobody has scored on fails as not found.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {

    /** leaderboard id -> player id -> best score, for the life of the process. */
    private static final Map<String, Map<String, Entry>> BOARDS = new HashMap<String, Map<String, Entry>>();

    private final GoogleSignInAccount player;

    LeaderboardsClient(GoogleSignInAccount player) {
        this.player = player;
    }

    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        public void release() {
            scores.release();
        }
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        // span, leaderboardCollection and forceReload are ignored; the real call filters by time
        // span and by public or social collection.
        return loadWindow(leaderboardId, maxResults, false);
    }

    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        // The same three arguments are ignored here too.
        return loadWindow(leaderboardId, maxResults, true);
    }

    /** The player's own entry; the data is null when the player has no score there yet. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId,
            int span, int leaderboardCollection) {
        if (player == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        // Any unscored id fails here; the real service fails only ids that are not configured, and
        // gives an empty list for a configured leaderboard with no scores.
        if (ranked == null) {
            return Tasks.forException(notFound(leaderboardId));
        }
        LeaderboardScore own = null;
        int index = indexOf(ranked);
        if (index >= 0) {
            own = ranked.get(index);
        }
        return Tasks.forResult(new AnnotatedData<LeaderboardScore>(own));
    }

    private Task<AnnotatedData<LeaderboardScores>> loadWindow(String leaderboardId, int maxResults,
            boolean centred) {
        if (player == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        if (ranked == null) {
            return Tasks.forException(notFound(leaderboardId));
        }
        int from = 0;
        if (centred) {
            int index = Math.max(indexOf(ranked), 0);
            from = Math.max(0, Math.min(index - maxResults / 2, ranked.size() - maxResults));
        }
        int to = Math.min(ranked.size(), from + Math.max(maxResults, 0));
        LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(ranked.subList(from, to));
        return Tasks.forResult(new AnnotatedData<LeaderboardScores>(new LeaderboardScores(buffer)));
    }

    /** Keeps the player's best score on the leaderboard; the first score creates the leaderboard. */
    static void submit(String leaderboardId, GoogleSignInAccount account, long score) {
        synchronized (BOARDS) {
            Map<String, Entry> board = BOARDS.get(leaderboardId);
            if (board == null) {
                board = new LinkedHashMap<String, Entry>();
                BOARDS.put(leaderboardId, board);
            }
            Entry old = board.get(account.getId());
            // A higher score always wins here; the real service follows the leaderboard's
            // configured order, which may favour lower scores.
            if (old == null || score > old.score) {
                board.put(account.getId(), new Entry(account.getId(), account.getDisplayName(), score));
            }
        }
    }

    private int indexOf(List<LeaderboardScore> ranked) {
        for (int i = 0; i < ranked.size(); i++) {
            if (((Ranked) ranked.get(i)).playerId.equals(player.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The leaderboard's entries, best first, with shared ranks for equal scores; null if it does not exist. */
    private static List<LeaderboardScore> ranked(String leaderboardId) {
        List<Entry> entries;
        synchronized (BOARDS) {
            Map<String, Entry> board = BOARDS.get(leaderboardId);
            if (board == null) {
                return null;
            }
            entries = new ArrayList<Entry>(board.values());
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Long.compare(b.score, a.score);
            }
        });
        List<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
        long rank = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0 || e.score != entries.get(i - 1).score) {
                rank = i + 1;
            }
            ranked.add(new Ranked(e.playerId, e.displayName, e.score, rank));
        }
        return ranked;
    }

    private static ApiException notFound(String leaderboardId) {
        return new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                "Leaderboard not found: " + leaderboardId));
    }

    private static final class Entry {
        final String playerId;
        final String displayName;
        final long score;

        Entry(String playerId, String displayName, long score) {
            this.playerId = playerId;
            this.displayName = displayName;
            this.score = score;
        }
    }

    private static final class Ranked implements LeaderboardScore {
        final String playerId;
        private final String displayName;
        private final long rawScore;
        private final long rank;

        Ranked(String playerId, String displayName, long rawScore, long rank) {
            this.playerId = playerId;
            this.displayName = displayName;
            this.rawScore = rawScore;
            this.rank = rank;
        }

        @Override
        public long getRank() {
            return rank;
        }

        @Override
        public long getRawScore() {
            return rawScore;
        }

        @Override
        public String getScoreHolderDisplayName() {
            return displayName;
        }
    }
}
