// Stand-in for MoPub's MRAID bridge to the ad's JavaScript: logs the command errors it is told to fire.
package com.mopub.mraid;

import android.util.Log;

class MraidBridge {

    /**
     * Nothing reaches a web view here; MoPub's bridge passes the error on to the ad's JavaScript.
     */
    void fireErrorEvent(MraidJavascriptCommand command, String message) {
        Log.w("MoPub", "MRAID command " + command + " failed: " + message);
    }
}
