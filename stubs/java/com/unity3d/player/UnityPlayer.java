// Stand-in for the Unity engine's player view: a FrameLayout that follows the activity's lifecycle, and UnitySendMessage, which writes each message the game would receive to the log.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    /** Messages to the game go under tag "Unity"; the player's own lifecycle under "UnityPlayer". */
    private static final String LIFECYCLE_TAG = "UnityPlayer";

    private boolean resumed;
    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The game gets a message: object, method and message, as the C# side would see them. */
    public static void UnitySendMessage(String object, String method, String message) {
        // Only logs the message; in Unity it calls the named method on the named GameObject.
        Log.i("Unity", object + " " + method + " " + message);
    }

    /** The engine takes input while it runs; a paused or destroyed player takes none. */
    public boolean injectEvent(InputEvent event) {
        // Dispatches nothing and only reports whether it would; Unity's player passes the event to
        // the engine.
        return !destroyed && resumed && event != null;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(LIFECYCLE_TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(LIFECYCLE_TAG, "windowFocusChanged " + hasFocus);
    }

    public void lowMemory() {
        Log.d(LIFECYCLE_TAG, "lowMemory");
    }

    public void start() {
        Log.d(LIFECYCLE_TAG, "start");
    }

    public void resume() {
        resumed = true;
        Log.d(LIFECYCLE_TAG, "resume");
    }

    public void pause() {
        resumed = false;
        Log.d(LIFECYCLE_TAG, "pause");
    }

    public void stop() {
        Log.d(LIFECYCLE_TAG, "stop");
    }

    public void destroy() {
        resumed = false;
        destroyed = true;
        removeAllViews();
        Log.d(LIFECYCLE_TAG, "destroy");
    }
}
