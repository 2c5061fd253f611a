/*
 * Test helper that builds the game's activity through Robolectric's full setup and reads the
 * messages the game was sent, by taking the "Unity" log lines addressed to SDKObj and dropping
 * that prefix; the main looper is run before the log is read so pending posts have already logged.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The host's part in the tests: starts the game's activity and reads what the game was sent. */
final class GameHost {

    static UnityPlayerActivity start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The messages sent to the game's SDKObj so far, each as "method message". */
    static List<String> messages() {
        ShadowLooper.idleMainLooper();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("SDKObj ")) {
                messages.add(item.msg.substring("SDKObj ".length()));
            }
        }
        return messages;
    }
}
