/*
 * Checks that starting the game's activity wires AdPlugIn for Unity, and that broadcasts and
 * plug-in callbacks reach the game as the messages GameHost records. Each message is a name, a
 * space, and the arguments joined by commas.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theActivityStartsThePlugInForUnity() {
        UnityPlayerActivity activity = GameHost.start();

        assertSame(activity, AdPlugIn.activity);
        assertEquals(CallType.UNITY, AdPlugIn.call_type);
        // CallType.UNITY is reported to callers as 2.
        assertEquals(2, AdPlugIn.getCallType());
        assertTrue(AdPlugIn.callbackinterfaceforunity != null);
    }

    @Test
    public void theHomeKeyReachesTheGame() {
        UnityPlayerActivity activity = GameHost.start();

        // Only a close-system-dialogs broadcast with the reason homekey is forwarded; the second
        // broadcast, with reason other, is ignored, so exactly one HomeCallBack arrives.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "other"));

        assertEquals(1, GameHost.messages().stream().filter(m -> m.equals("HomeCallBack ")).count());
    }

    @Test
    public void aPlugInCallbackReachesTheGameWithItsArguments() {
        GameHost.start();

        AdPlugIn.onBackPressed();
        AdPlugIn.onNetworkStateChanged(1);

        // A callback with no arguments still ends in a space after its name.
        assertTrue(GameHost.messages().containsAll(java.util.Arrays.asList("onBackPressed ", "onNetworkStateChanged 1")));
    }

    // Here, as the ad SDK starts once a process: the game's first ad init starts it.
    @Test
    public void inTestModeTheOwnGdprDialogIsAskedForWhenTheAdSdkStarts() {
        GameHost.start();
        // With the own dialog and its test mode both on, the ad SDK start inside initBanner asks
        // the game to show the dialog, passing 1 and two empty fields.
        AdPlugIn.setIsUseOwnGDPRDialog(true);
        AdPlugIn.setIsUseOwnGDPRDialogTestMode(true);

        AdPlugIn.initBanner(new String[]{"gdpr-test"}, 1);

        assertTrue(GameHost.messages().contains("onShowGdprDialog 1,,"));
    }
}
