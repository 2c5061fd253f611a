/*
 * Turns the snapshot of a leaderboard query into JSON array text for
 * AdPlugIn.notifyGetScoresSuccess, or calls notifyGetScoresFailed when the read is cancelled or
 * refused.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

// The leaderboard read: each entry, in the order the query gives them, goes to the game as one JSON array.
final class ScoresQueryListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        JSONArray scores = new JSONArray();
        // An empty result still counts as a success, and the game receives the text [].
        for (DataSnapshot entry : snapshot.getChildren()) {
            // JSONObject.wrap turns the maps and lists that Firebase returns into JSON objects and
            // arrays.
            scores.put(JSONObject.wrap(entry.getValue()));
        }
        AdPlugIn.notifyGetScoresSuccess(scores.toString());
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + error.getMessage());
        AdPlugIn.notifyGetScoresFailed();
    }
}
