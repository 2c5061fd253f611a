/*
 * Wraps a Play Games sign-in helper and the Games leaderboard and achievement APIs behind one
 * shared instance. init must run first, because it stores the activity and builds and sets up
 * gamesClient, which the sign-in and screen methods use. Achievement and score calls store their
 * value in a map keyed by id and then post a task object, built with this helper and the id, to
 * the UI thread. Leaderboard screens open only when signed in; otherwise a sign-in prompt is
 * posted. Score loads end in dispatchScores, which hands a status and JSON string to whichever
 * caller kind AdPlugIn.call_type names.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.HashMap;
import java.util.Map;

public class GamesHelper {
    Activity activity = null;
    /**
     * Created on the first getInstance call, with no locking around the check.
     */
    private static GamesHelper instance;
    com.google.example.games.basegameutils.GameHelper gamesClient = null;
    boolean showLeaderboardPending = false;
    String pendingLeaderboardId = "";
    /**
     * Step count per achievement id, written before the increment task is posted; a second call
     * for the same id before that task runs replaces the first value.
     */
    Map<String, Integer> achievementSteps = new HashMap<>();
    /**
     * Latest score per leaderboard id, filled the same way as achievementSteps, so only the newest
     * score for an id is kept.
     */
    Map<String, Integer> leaderboardScores = new HashMap<>();
    String logTag = ConfigStrings.decode("");

    public static GamesHelper getInstance() {
        if (instance == null) {
            instance = new GamesHelper();
        }
        return instance;
    }

    public void init(Activity ac) {
        activity = ac;
        gamesClient = new com.google.example.games.basegameutils.GameHelper(activity, 1);
        GameUtilsCallback listener = new GameUtilsCallback(this);
        gamesClient.setup(listener);
        gamesClient.setMaxAutoSignInAttempts(0);
    }

    /**
     * Activity results must be forwarded here for gamesClient to see the outcome of screens it
     * launched.
     */
    public void onActivityResult(int request, int response, Intent data) {
        gamesClient.onActivityResult(request, response, data);
    }

    private final String getStringRes(int id) {
        return activity.getResources().getString(id);
    }

    final void silentSignIn() {
        activity.runOnUiThread(new GoogleSignInTask(this));
    }

    public void beginUserSignIn() {
        activity.runOnUiThread(new ShowSignInPromptTask(this));
    }

    /**
     * Passes the stored activity to the helper's onStart; disconnect calls onStop as its
     * counterpart.
     */
    public void signIn() {
        gamesClient.onStart(activity);
    }

    public void disconnect() {
        gamesClient.disconnect();
        gamesClient.onStop();
    }

    public void showAchievements() {
        if (gamesClient.isSignedIn()) {
            // Request code 9002 is used by all three screen launches in this class, so their
            // results cannot be told apart by code.
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient.getApiClient()), 9002);
        } else {
            activity.runOnUiThread(new ShowSignInPromptTask(this));
        }
    }

    public void incrementAchievement(int steps, String achievementId) {
        achievementSteps.put(achievementId, Integer.valueOf(steps));
        activity.runOnUiThread(new IncrementAchievementTask(this, achievementId));
    }

    public void unlockAchievement(String achievementId) {
        activity.runOnUiThread(new UnlockAchievementTask(this, achievementId));
    }

    public void showLeaderboard(String leaderboardId) {
        if (gamesClient.isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamesClient.getApiClient(), leaderboardId), 9002);
        } else {
            // Kept so the id is on hand after sign-in; nothing in this class reads or clears these
            // two fields.
            pendingLeaderboardId = leaderboardId;
            showLeaderboardPending = true;
            beginUserSignIn();
        }
    }

    public void recordScore(String leaderBoardId, int score) {
        leaderboardScores.put(leaderBoardId, Integer.valueOf(score));
        activity.runOnUiThread(new SubmitScoreTask(this, leaderBoardId));
    }

    public void showAllLeaderboards() {
        if (gamesClient.isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient.getApiClient()), 9002);
        } else {
            beginUserSignIn();
            System.out.println(ConfigStrings.decode(""));
        }
    }

    /**
     * Requests top scores through the last signed-in account; results arrive asynchronously on the
     * activity through the failure, cancel and success listeners, each built with this helper.
     */
    public void loadTopScores(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            // With no account, a silent sign-in is posted and status 0 with empty JSON is reported
            // at once, so the caller still gets a reply.
            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                silentSignIn();
                dispatchScores(0, "");

                return;
            }
            // The last two arguments ask for at most 25 entries and do not force a reload from the
            // server.
            Games.getLeaderboardsClient(activity, signInAccount).loadTopScores(leaderboardId, 2, 0,
                    25, false).addOnFailureListener(activity, new ErrorLogListener(this)).addOnCanceledListener(activity, new TaskCanceledListener(this)).addOnSuccessListener(activity, new LeaderboardScoresHandler(this, leaderboardId));
        } catch (Exception ex) {
            // Any exception, such as from the client lookup, is printed and answered with status 0
            // and empty JSON.
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    /**
     * Same flow as loadTopScores, but loads the page of scores around the current player and uses
     * its own listener classes.
     */
    public void loadNearbyScores(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                silentSignIn();
                dispatchScores(0, "");
                return;
            }

            Games.getLeaderboardsClient(activity, signInAccount).loadPlayerCenteredScores(leaderboardId, 2, 0,
                    25, false).addOnFailureListener(activity, new ResultFailureListener(this)).addOnCanceledListener(activity, new ResultCanceledListener(this)).addOnSuccessListener(activity, new NearbyScoresCompleteListener(this, leaderboardId));
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    /**
     * Loads only the current player's score entry for the leaderboard; the same no-account and
     * exception fallbacks apply.
     */
    public void loadLeaderboardMeta(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                silentSignIn();
                dispatchScores(0, "");

                return;
            }

            Games.getLeaderboardsClient(activity, signInAccount).loadCurrentPlayerLeaderboardScore(leaderboardId, 2, 0).addOnFailureListener(activity, new FailureLogListener(this)).addOnCanceledListener(activity, new CanceledLogListener(this)).addOnSuccessListener(activity, new SingleScoreListener(this, leaderboardId));
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    /**
     * Native calls go straight to AdPlugIn, Unity calls to its registered callback, and JS calls
     * to the listener subscribed in jssubscribemap. A missing callback or listener, or any other
     * call type, only logs and drops the result.
     */
    final void dispatchScores(int status, String json) {
        if (AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativGetGameCenterScores(status, json);
        } else if (AdPlugIn.call_type == CallType.UNITY) {
            UnityCallback call_back = AdPlugIn.callbackinterfaceforunity;

            if (call_back != null) {
                call_back.onScoresLoaded(status, json);
            } else {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }
        } else if (AdPlugIn.call_type == CallType.JS) {
            if (AdPlugIn.callbackinterfaceforjs == null || AdPlugIn.jssubscribemap == null) {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            } else {
                String listener = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));

                if (listener != null) {
                    // Status comes first and a decoded separator joins it to the JSON, so the JS
                    // side has to split on that separator.
                    String scores = status + ConfigStrings.decode("") + json;

                    AdPlugIn.callbackinterfaceforjs.sendToJs(listener, scores);
                } else {
                    Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    return;
                }
            }
        } else {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }
    }
}
