// Stand-in for MoPub's MRAID bridge to the ad's JavaScript: logs the command errors it is told of; `access$6800` is the name the first commit's g_2.java calls it under.
package com.mopub.mraid;

import android.util.Log;

class MraidBridge {

    static void access$6800(MraidBridge bridge, MraidJavascriptCommand command, String message) {
        Log.w("MoPub", "MRAID command " + command + " failed: " + message);
    }
}
