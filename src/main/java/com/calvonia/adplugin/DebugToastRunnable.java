/*
 * Shows a toast built from AdPlugIn fields on the UI thread.
 */
package com.calvonia.adplugin;

import android.widget.Toast;

// Shows AdPlugIn.debugToastText as a short toast; runs on the UI thread.
final class DebugToastRunnable implements Runnable {
    @Override
    public void run() {
        // The text is read when this runs, not when it is posted, so the latest value set before
        // then is shown.
        Toast.makeText(AdPlugIn.activity, AdPlugIn.debugToastText, Toast.LENGTH_SHORT).show();
    }
}
