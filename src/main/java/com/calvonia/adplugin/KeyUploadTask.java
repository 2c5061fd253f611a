/*
 * Runnable that sets AdManager's interstitial unit ids, preferring the list configured in
 * AdPlugIn.interstitialUnitIds and falling back to the keys given at construction.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class KeyUploadTask implements Runnable
{
    final String[] keys;

    KeyUploadTask(String[] keys) {
        this.keys = keys;
    }

    public void run() {
        try {
            if (AdPlugIn.interstitialUnitIds.isEmpty()) {
                AdManager.getInstance().setInterstitialUnitIds(keys);
            }
            else {
                // String.split treats the decoded separator as a regular expression, and the
                // resulting pieces become the unit id array.
                AdManager.getInstance().setInterstitialUnitIds(AdPlugIn.interstitialUnitIds.split(ConfigStrings.decode("AAAAAWM=")));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
