/*
 * Once an advertising ID is known, starts a Firestore query and then loads data keyed by that ID.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

// Saves the advertising ID once it is known.
final class AdIdSaveTask implements Runnable {
    @Override
    public void run() {
        // Skips both calls when the ID is empty or equals a decoded placeholder value.
        if (!AdPlugIn.advertisingId.isEmpty() && !AdPlugIn.advertisingId.contentEquals(ConfigStrings.decode(""))) {
            AdPlugIn.queryFirestore(ConfigStrings.decode(""));
            AdPlugIn.loadFromFirestore(ConfigStrings.decode(""), AdPlugIn.advertisingId);
        }
    }
}
