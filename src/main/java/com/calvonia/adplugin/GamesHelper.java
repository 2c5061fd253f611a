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
    private static GamesHelper instance;
    com.google.example.games.basegameutils.c_2 gamesClient = null;
    boolean showLeaderboardPending = false;
    String pendingLeaderboardId = "";
    Map<String, Integer> achievementSteps = new HashMap<>();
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
        gamesClient = new com.google.example.games.basegameutils.c_2(activity, 1);
        GameUtilsCallback listener = new GameUtilsCallback(this);
        gamesClient.a(listener);
        gamesClient.a(0);
    }

    public void onActivityResult(int request, int response, Intent data) {
        gamesClient.a(request, response, data);
    }

    private final String getStringRes(int id) {
        return activity.getResources().getString(id);
    }

    final void reportSignInFailed() {
        activity.runOnUiThread(new GoogleSignInTask(this));
    }

    public void notifySignInRequired() {
        activity.runOnUiThread(new ShowSignInPromptTask(this));
    }

    public void signIn() {
        gamesClient.a(activity);
    }

    public void disconnect() {
        gamesClient.i();
        gamesClient.d();
    }

    public void showAchievements() {
        if (gamesClient.h()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gamesClient.e()), 9002);
        } else {
            activity.runOnUiThread(new ShowAchievementsRetryTask(this));
        }
    }

    public void recordAchievement(int steps, String achievementId) {
        achievementSteps.put(achievementId, Integer.valueOf(steps));
        activity.runOnUiThread(new SubmitScoreTask(this, achievementId));
    }

    public void notifyMessage(String message) {
        activity.runOnUiThread(new UnlockAchievementTask(this, message));
    }

    public void showLeaderboard(String leaderboardId) {
        if (gamesClient.h()) {
            activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamesClient.e(), leaderboardId), 9002);
        } else {
            pendingLeaderboardId = leaderboardId;
            showLeaderboardPending = true;
            notifySignInRequired();
        }
    }

    public void recordScore(String leaderBoardId, int score) {
        leaderboardScores.put(leaderBoardId, Integer.valueOf(score));
        activity.runOnUiThread(new IncrementAchievementTask(this, leaderBoardId));
    }

    public void showAllLeaderboards() {
        if (gamesClient.h()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gamesClient.e()), 9002);
        } else {
            notifySignInRequired();
            System.out.println(ConfigStrings.decode(""));
        }
    }

    public void loadTopScores(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                reportSignInFailed();
                dispatchScores(0, "");

                return;
            }
            Games.a(activity, signInAccount).a(leaderboardId, 2, 0,
                    25, false).a(activity, new ErrorLogListener(this)).a(activity, new TaskCanceledListener(this)).a(activity, new LeaderboardScoresHandler(this, leaderboardId));
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    public void loadNearbyScores(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                reportSignInFailed();
                dispatchScores(0, "");
                return;
            }

            Games.a(activity, signInAccount).b(leaderboardId, 2, 0,
                    25, false).a(activity, new ResultFailureListener(this)).a(activity, new ResultCanceledListener(this)).a(activity, new NearbyScoresCompleteListener(this, leaderboardId));
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    public void loadLeaderboardMeta(String leaderboardId) {
        try {
            GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(activity);

            if (signInAccount == null) {
                Log.e(logTag, ConfigStrings.decode(""));
                reportSignInFailed();
                dispatchScores(0, "");

                return;
            }

            Games.a(activity, signInAccount).a(leaderboardId, 2, 0).a(activity, new FailureLogListener(this)).a(activity, new CanceledLogListener(this)).a(activity, new SingleScoreListener(this, leaderboardId));
        } catch (Exception ex) {
            ex.printStackTrace();
            dispatchScores(0, "");
        }
    }

    final void dispatchScores(int status, String lbid) {
        if (AdPlugIn.call_type == CallType.NATIVE) {
            AdPlugIn.nativGetGameCenterScores(status, lbid);
        } else if (AdPlugIn.call_type == CallType.UNITY) {
            UnityCallback call_back = AdPlugIn.callbackinterfaceforunity;

            if (call_back != null) {
                call_back.onScoresLoaded(status, lbid);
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
                    String scores = status + ConfigStrings.decode("") + lbid;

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
