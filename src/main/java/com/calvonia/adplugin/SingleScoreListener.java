/*
 * Converts one leaderboard score into a JSON object for the GamesHelper. onSuccess passes the data
 * to handleScore, which calls dispatchScores with status 1 and the object's string, or with status
 * 1 and an empty payload when there is no score. Any exception calls dispatchScores with status 0
 * and an empty payload.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;

import com.syvovo.block.puzzle.free.ConfigStrings;

import org.json.JSONException;
import org.json.JSONObject;

class SingleScoreListener implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {
    final String key;
    final GamesHelper handler;
    SingleScoreListener(GamesHelper handler, String key){
        this.handler = handler;
        this.key = key;
    }
    public void handleScore(AnnotatedData<LeaderboardScore> annotatedData){
        try{
            // A null result or absent score still counts as success here: status 1 with an empty
            // payload, not the status 0 the failure path uses.
            if (annotatedData == null || annotatedData.get() == null){
                this.handler.dispatchScores(1, "");
                return;
            }
            JSONObject item = new JSONObject();
            // ts holds the rank from getRank.
            long ts = annotatedData.get().getRank();
            long scoreRaw = annotatedData.get().getRawScore();
            String userId = annotatedData.get().getScoreHolderDisplayName();
            // A JSONException is printed, and the partly filled object is still dispatched with
            // status 1, so some keys may be missing.
            try {
                item.put(ConfigStrings.decode(""), scoreRaw);
                item.put(ConfigStrings.decode(""), userId);
                item.put(ConfigStrings.decode(""), ts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(this.handler.logTag, ConfigStrings.decode("") + key);
            this.handler.dispatchScores(1, item.toString());
        }catch (Exception e){
            this.handler.dispatchScores(0, "");
        }
    }
    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> annotatedData) {
        handleScore(annotatedData);
    }
}
