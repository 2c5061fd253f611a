/*
 * A Realtime Database listener for the infobox version number. It reports 1 only for a strictly
 * higher version and remembers that version.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

// The infobox version read: a version above the one known (getInfoboxVersion) is kept and reported as 1, else 0.
final class InfoboxQueryListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        int version;
        try {
            // A missing value becomes "null" and anything that is not an integer fails to parse,
            // so 7 gives 7 while 7.5 or no value falls through to 0.
            version = Integer.parseInt(String.valueOf(snapshot.getValue()));
        } catch (NumberFormatException e) {
            AdPlugIn.notifyInfoboxUpdate(0);
            return;
        }
        // An equal version reports 0, so after 3 has been seen once, a later read of 3 reports no
        // update.
        if (version > AdPlugIn.infoboxVersion) {
            AdPlugIn.infoboxVersion = version;
            AdPlugIn.notifyInfoboxUpdate(1);
        } else {
            AdPlugIn.notifyInfoboxUpdate(0);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + error.getMessage());
        // A cancelled read is logged and reported as no update.
        AdPlugIn.notifyInfoboxUpdate(0);
    }
}
