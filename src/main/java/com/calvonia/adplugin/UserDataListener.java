/*
 * Handles a one-shot read of a single user's entry: existing data goes to
 * AdPlugIn.notifyGetScoresSuccess as JSON text, while a missing entry or a cancelled read goes to
 * notifyGetScoresFailed.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

// One user's leaderboard entry: sent to the game as JSON, or a failure when the user has no entry.
final class UserDataListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            // String.valueOf turns a null from JSONObject.wrap into the text null instead of
            // throwing.
            AdPlugIn.notifyGetScoresSuccess(String.valueOf(JSONObject.wrap(snapshot.getValue())));
        } else {
            AdPlugIn.notifyGetScoresFailed();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + error.getMessage());
        AdPlugIn.notifyGetScoresFailed();
    }
}
