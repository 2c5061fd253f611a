/*
 * Turns a page of leaderboard scores into a JSON array for the GamesHelper. onSuccess passes the
 * data to handleScores, which builds one object per score holding raw score, display name and
 * rank. It then calls dispatchScores with status 1 and the array string, and releases the score
 * buffer. Any exception on that path calls dispatchScores with status 0 and an empty payload.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;

import com.syvovo.block.puzzle.free.ConfigStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NearbyScoresCompleteListener implements OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>> {
    final String key;
    final GamesHelper handler;
    NearbyScoresCompleteListener(GamesHelper handler, String key){
        this.handler = handler;
        this.key = key;
    }
    public void handleScores(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData) {
        try{
            JSONObject item = null;
            long ts = 0, scoreRaw = 0;
            String userId = "";
            JSONArray results = new JSONArray();
            // An empty page gives a count of 0, so the loop is skipped and status 1 is sent with
            // an empty JSON array string.
            int count = annotatedData.get().getScores().getCount();
            for (int i=0;i<count;i++){
                item = new JSONObject();
                // ts holds the score's rank as returned by getRank.
                ts = annotatedData.get().getScores().get(i).getRank();
                scoreRaw = annotatedData.get().getScores().get(i).getRawScore();
                userId = annotatedData.get().getScores().get(i).getScoreHolderDisplayName();
                // results.put runs only after all three puts succeed, so a JSONException drops
                // just that entry, prints the trace and lets the loop continue.
                try {
                    item.put(ConfigStrings.decode(""), scoreRaw);
                    item.put(ConfigStrings.decode(""), userId);
                    item.put(ConfigStrings.decode(""), ts);
                    results.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.d(this.handler.logTag, ConfigStrings.decode("") + key);
            this.handler.dispatchScores(1, results.toString());
            // Release follows the loop because every score is read from this buffer; the JSON
            // already holds its own copies of the long and String values.
            annotatedData.get().release();
        }catch (Exception e){
            this.handler.dispatchScores(0, "");
        }
    }
    @Override
    public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> annotatedData) {
        handleScores(annotatedData);
    }
}
