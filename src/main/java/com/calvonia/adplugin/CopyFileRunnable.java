/*
 * A UI-thread toast that names the asset and the target path it was not copied to.
 */
package com.calvonia.adplugin;

import android.widget.Toast;

import com.syvovo.block.puzzle.free.ConfigStrings;

// Tells the player that the asset was not copied because the file is already there; runs on the UI thread.
final class CopyFileRunnable implements Runnable {
    /**
     * Destination path, shown after the file name in the message.
     */
    final String outPathName;
    final String inFilename;

    CopyFileRunnable(String outPathName, String inFilename) {
        this.outPathName = outPathName;
        this.inFilename = inFilename;
    }

    @Override
    public void run() {
        // The message is built from two decoded fragments around the file name and path, and a
        // toast must be shown from the UI thread.
        Toast.makeText(AdPlugIn.activity, ConfigStrings.decode("") + inFilename + ConfigStrings.decode("") + outPathName,
                Toast.LENGTH_SHORT).show();
    }
}
