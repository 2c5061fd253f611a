/*
 * A Realtime Database read listener that turns the snapshot into a string for the game, or reports
 * failure when there is no data or the read is cancelled.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;

// The infobox data read: text is sent as it is, other values as JSON; nothing there is a failure.
final class DatabaseValueListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // exists is false when nothing is stored at the queried path.
        if (snapshot.exists()) {
            // JSONObject.wrap turns maps into JSONObject and lists into JSONArray and leaves
            // strings as they are, and String.valueOf then gives their text form.
            AdPlugIn.notifyInfoboxUpdateSuccess(String.valueOf(JSONObject.wrap(snapshot.getValue())));
        } else {
            AdPlugIn.notifyInfoboxUpdateFailed();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read is logged with its message and then reported like missing data.
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + error.getMessage());
        AdPlugIn.notifyInfoboxUpdateFailed();
    }
}
