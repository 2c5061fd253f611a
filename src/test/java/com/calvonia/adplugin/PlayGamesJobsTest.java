/*
 * Drives AdPlugIn's Play Games calls against a Robolectric UnityPlayerActivity and checks their
 * effects in three places: the sign-in state of GamesHelper's client, lines logged under the
 * PlayGames tag, and the screens started for request code 9002. Each test starts from a freshly
 * set-up activity. Stopping that activity signs the client out, and restarting it or calling
 * authenticateLocalPlayer signs it back in. Score reads are checked through GameHost.messages().
 * The helpers idle the main looper before reading, so that work queued on it has run.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game's Play Games jobs, from the started activity to the game's messages and the Play Games stand-in. Score JSON keys are hidden (""), so each entry keeps only its rank. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesJobsTest {

    /**
     * The controller every test moves through pause, stop and restart; a new one is built before
     * each test, so lifecycle steps never carry over.
     */
    private ActivityController<UnityPlayerActivity> host;

    @Before
    public void startTheGame() {
        // setup() runs create, start and resume, so the plug-in signs in at start; idling lets
        // that queued work finish before any test reads the state.
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    private static boolean signedIn() {
        // Reads the GamesHelper singleton, so it reflects whatever the host's lifecycle last did
        // to the client.
        return GamesHelper.getInstance().gamesClient.isSignedIn();
    }

    private static boolean logged(String text) {
        ShadowLooper.idleMainLooper();
        // Matches by prefix, so a logged line may carry more text after the expected words and
        // still count.
        return ShadowLog.getLogsForTag("PlayGames").stream().anyMatch(item -> item.msg.startsWith(text));
    }

    /** The screen the plug-in opened for result 9002, if any. */
    private String screen() {
        ShadowLooper.idleMainLooper();
        // Takes the next activity started for a result off the queue, so a second call only sees a
        // later start; null means nothing was opened.
        ShadowActivity.IntentForResult opened = shadowOf(host.get()).getNextStartedActivityForResult();
        if (opened == null) {
            return null;
        }
        // Every Play Games screen must be opened with request code 9002, the code whose result is
        // routed back to GameHelper.
        assertEquals(9002, opened.requestCode);
        String id = opened.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID");
        // Joins the action and leaderboard id with one space, as in VIEW_LEADERBOARD_SCORES
        // lb_social_show; screens without an id give the action alone.
        return opened.intent.getAction() + (id != null ? " " + id : "");
    }

    @Test
    public void signInAtStartOnlyDisconnectsAtStop() {
        assertTrue(signedIn());
        // Stopping disconnects the client but keeps the last signed-in account, which is why
        // restart can sign in again silently.
        host.pause().stop();
        assertFalse(signedIn());
        assertNotNull(GoogleSignIn.getLastSignedInAccount(host.get()));
        host.restart();
        ShadowLooper.idleMainLooper();
        assertTrue(signedIn());
    }

    @Test
    public void authenticateLocalPlayerSignsIn() {
        host.pause().stop();
        // With the client disconnected by stop, the game's own sign-in call is enough to connect
        // it again.
        AdPlugIn.authenticateLocalPlayer();
        ShadowLooper.idleMainLooper();
        assertTrue(signedIn());
    }

    @Test
    public void activityResultReachesTheGameHelper() {
        // RESULT_OK is -1, so GameHelper's log line reads 9002 -1 when the result is passed
        // through unchanged.
        shadowOf(host.get()).callOnActivityResult(9002, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("GameHelper").stream().anyMatch(item -> item.msg.startsWith("onActivityResult 9002 -1")));
    }

    @Test
    public void reportAchievement() {
        AdPlugIn.reportAchievement("ach_social");
        assertTrue(logged("unlock ach_social"));
    }

    @Test
    public void reportAchievementIncrement() {
        AdPlugIn.reportAchievementIncrement("ach_social_steps", 3);
        assertTrue(logged("increment ach_social_steps by 3"));
    }

    @Test
    public void submitScoreToCatagory() {
        AdPlugIn.submitScoreToCatagory(500, "lb_social_submit");
        assertTrue(logged("submitScore lb_social_submit 500"));
    }

    @Test
    public void theScreensOpen() {
        AdPlugIn.showAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen());
        AdPlugIn.showLeaderboard("lb_social_show");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES lb_social_show", screen());
        AdPlugIn.showGameCenter();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", screen());
    }

    @Test
    public void topScores() {
        AdPlugIn.submitScoreToCatagory(40, "lb_social_top");
        AdPlugIn.getGameCenterTopScores("lb_social_top");
        // The board holds only the score just submitted, so the message reports a count of 1 and a
        // list with a single entry.
        assertTrue(GameHost.messages().contains("onScoresLoaded 1,[{\"\":1}]"));
    }

    @Test
    public void playerCenteredScores() {
        AdPlugIn.submitScoreToCatagory(41, "lb_social_centred");
        AdPlugIn.getGameCenterPlayerCenteredScores("lb_social_centred");
        assertTrue(GameHost.messages().contains("onScoresLoaded 1,[{\"\":1}]"));
    }

    @Test
    public void playerScore() {
        AdPlugIn.submitScoreToCatagory(42, "lb_social_player");
        AdPlugIn.getPlayerScore("lb_social_player");
        // A single player's score arrives as one object rather than a one-element list.
        assertTrue(GameHost.messages().contains("onScoresLoaded 1,{\"\":1}"));
    }

    @Test
    public void signedOutWritesNothingAndScreensAskForSignIn() {
        host.pause().stop();
        AdPlugIn.reportAchievement("ach_social_out");
        AdPlugIn.submitScoreToCatagory(9, "lb_social_out");
        assertFalse(signedIn());
        // While signed out, neither the unlock nor the submit is logged.
        assertFalse(logged("unlock ach_social_out") || logged("submitScore lb_social_out"));
        // A screen asked for while signed out opens nothing and starts a sign-in instead, which
        // leaves the client signed in.
        AdPlugIn.showAchievements();
        assertNull(screen());
        assertTrue(signedIn());
    }

    @Test
    public void aLeaderboardAskedForWhileSignedOutShowsOnceAfterSignIn() {
        host.pause().stop();
        AdPlugIn.showLeaderboard("lb_social_pending");
        // The request itself starts a sign-in that completes while idling, and the pending
        // leaderboard opens then; the later sign-ins by restart and authenticateLocalPlayer open
        // nothing further.
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES lb_social_pending", screen());
        host.restart();
        assertNull(screen());
        host.pause().stop();
        AdPlugIn.authenticateLocalPlayer();
        assertNull(screen());
    }

    @Test
    public void aFailedScoreReadSendsZero() {
        AdPlugIn.getGameCenterTopScores("lb_social_none");
        AdPlugIn.getGameCenterPlayerCenteredScores("lb_social_none");
        AdPlugIn.getPlayerScore("lb_social_none");
        // Each of the three reads of a board that has no scores sends a count of 0 with nothing
        // after the comma.
        assertEquals(3, GameHost.messages().stream().filter("onScoresLoaded 0,"::equals).count());
    }
}
