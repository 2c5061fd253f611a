/*
 * Starts UnityPlayerActivity through its lifecycle under Robolectric, drains the main looper, and
 * prints every captured log line as "tag: message".
 */
package com.syvovo.block.puzzle.free;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program the way Android would, playing only the host's part: Robolectric creates, starts and resumes
 * UnityPlayerActivity. Then it prints what the stand-ins wrote to the log: the messages to the game (tag "Unity")
 * and the SDKs' lines. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // setup() drives the activity through create, start, post-create, resume and visible, in
        // that order.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Runs work posted to the main looper during start-up, so its log lines exist before they
        // are printed.
        ShadowLooper.idleMainLooper();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
