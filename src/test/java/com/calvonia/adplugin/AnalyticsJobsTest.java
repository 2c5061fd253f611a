package com.calvonia.adplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.gameanalytics.sdk.state.GAState;
import com.sun.net.httpserver.HttpServer;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// Every hidden string is "": all JSON keys of a queued event collapse into one, so a queued event keeps only its last
// value and passes the queue's type check only when that value is "", as the plug-in's own (hidden) event names are.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    private static long count(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    /** Starts the game and lets the 5 s until Firebase is set up pass. */
    private static UnityPlayerActivity startWithFirebase() {
        UnityPlayerActivity activity = GameHost.start();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void firebaseAndFacebookEventsReachTheirSdks() {
        startWithFirebase();

        AdPlugIn.firebaseEvent("level_up");
        AdPlugIn.firebaseSetUserProperty("tier", "gold");
        AdPlugIn.FacebookEvent("fb_level");
        AdPlugIn.facebookLogEvent("fb_win");
        Bundle properties = new Bundle();
        properties.putString("vip", "1");
        AdPlugIn.setFacebookUserProperties(properties);

        assertEquals(1, count("FirebaseAnalytics", "logEvent level_up {}"));
        assertEquals(1, count("FirebaseAnalytics", "setUserProperty tier=gold"));
        assertEquals(1, count("Facebook", "logEvent fb_level {}"));
        assertEquals(1, count("Facebook", "logEvent fb_win {}"));
        assertEquals(1, count("Facebook", "updateUserProperties Bundle[{vip=1}]"));
    }

    @Test
    public void queuedEventsReachEachSdkOnceItIsReady() {
        AdPlugIn.facebookLoggedIn = false;
        AdPlugIn.analyticsEnabled = false;
        AdPlugIn.firebaseReady = false;
        AdPlugIn.FacebookEvent("");
        AdPlugIn.galdeliaEvent("");

        GameHost.start();
        assertTrue(AdPlugIn.eventQueue.isEmpty());
        assertTrue(count("Facebook", "logEvent  {}") >= 1);
        assertTrue(AdPlugIn.pendingScores.isEmpty());

        AdPlugIn.firebaseEvent("");
        assertFalse(AdPlugIn.pendingEvents.isEmpty());
        assertEquals(0, count("FirebaseAnalytics", "logEvent"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(AdPlugIn.pendingEvents.isEmpty());
        assertTrue(count("FirebaseAnalytics", "logEvent  {}") >= 1);
    }

    @Test
    public void tgaEventsFollowTheCountryFilter() {
        GameHost.start();
        // The TGA app id is hidden, so TGA is off after the start: set it as the game's keys would.
        AdPlugIn.tgaEnabled = true;
        AdPlugIn.thinkingAppId = "tga-filter";
        String track = "[tga-filter] track ";

        // The activity's "ALL" is split by the hidden separator into letters, so the device's US is not listed.
        AdPlugIn.TGAEvent("level_start", "{\"level\":3}");
        assertEquals(0, count("ThinkingAnalytics", track + "level_start"));
        // The forced events (hidden names) are sent outside the hidden country whatever the filter.
        AdPlugIn.TGAEvent("", null);
        assertEquals(1, count("ThinkingAnalytics", track + " {}"));

        // A blank entry adds the all-countries marker, the hidden "".
        AdPlugIn.addFilterCountry(" ");
        AdPlugIn.setTGAEventPublicProperties("{\"ab\":\"b\"}");
        AdPlugIn.setTGAUserProperties("{\"coins\":5}");
        AdPlugIn.TGAEvent("level_start", "{\"level\":3}");
        assertEquals(1, count("ThinkingAnalytics", track + "level_start {\"ab\":\"b\",\"level\":3}"));
        assertEquals(1, count("ThinkingAnalytics", "[tga-filter] user_set {\"coins\":5}"));

        AdPlugIn.removeFilterCountry(" ");
        AdPlugIn.TGAEvent("level_end", null);
        assertEquals(0, count("ThinkingAnalytics", track + "level_end"));
    }

    @Test
    public void gameAnalyticsEventsAndSessionFollowTheGame() {
        UnityPlayerActivity activity = GameHost.start();
        // The GameAnalytics keys are hidden, so it is off after the start: set it up as initSdk does with keys.
        AdPlugIn.setIsUseGA(true);
        AnalyticsTracker.getInstance().setKeys("game-key", "secret-key");
        AnalyticsTracker.getInstance().initialize(activity);

        AdPlugIn.gameAnalyticsMissionBegin("world1");
        AdPlugIn.gameAnalyticsEventData("shop", "item", "hat");
        assertEquals(1, count("GameAnalytics", "progression Start world1"));
        assertEquals(1, count("GameAnalytics", "design shopitemhat value=1.0"));

        // The SDK closed the session while the game was away; coming back starts a new one.
        GAState.setSessionStarted(false);
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        assertTrue(GAState.sessionIsStarted());
        assertEquals(2, count("GameAnalytics", "startSession"));

        activity.onBackPressed();
        assertTrue(GameHost.messages().contains("onBackPressed "));
    }

    @Test
    public void levelPlayTimeReachesFirebase() {
        startWithFirebase();

        AdPlugIn.setUWLR(1);
        AdPlugIn.startLevel(23);
        AdPlugIn.finishLevel(23);

        // Levels 21-40 form group 1; the hidden separator joins the range as "2140".
        assertEquals(1, count("FirebaseAnalytics", "setUserProperty =2140"));
    }

    @Test
    public void levelCompletionsSendTheirMilestones() {
        UnityPlayerActivity activity = startWithFirebase();
        AdPlugIn.setIsUseUW(false);
        // Every counter has the hidden key "" (shared with the play-time counters): set the completions so far.
        // {completions before, Facebook events, Firebase events} sent by the next completion.
        int[][] cases = {{3, 0, 0}, {4, 1, 1}, {5, 0, 0}, {9, 0, 1}};
        for (int[] c : cases) {
            activity.getSharedPreferences("", 0).edit().putInt("", c[0]).commit();
            long fb = count("Facebook", "logEvent"), fa = count("FirebaseAnalytics", "logEvent");
            AdPlugIn.addDayCompleteLevel();
            assertArrayEquals(new long[] {c[1], c[2]},
                    new long[] {count("Facebook", "logEvent") - fb, count("FirebaseAnalytics", "logEvent") - fa});
        }
    }

    @Test
    public void deviceInformationReachesTheGame() {
        UnityPlayerActivity activity = GameHost.start();

        assertEquals("US", AdPlugIn.getCountryCode());
        assertEquals("en_US", AdPlugIn.getLocalLanguage());
        assertEquals(activity.getFilesDir().toString(), AdPlugIn.GetInternalPath());
        // The connectivity service's name is hidden, so the plug-in finds no network.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(GameHost.messages().contains("onNetworkStateChanged 0"));
    }

    @Test
    public void utilitiesReachTheirTargets() throws Exception {
        UnityPlayerActivity activity = GameHost.start();
        CountDownLatch requested = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/imp", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            requested.countDown();
        });
        server.start();
        try {
            AdPlugIn.requestImpressionUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/imp?ad=1");
            assertTrue(requested.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        AdPlugIn.openUrl("https://example.com/news");
        assertEquals("https://example.com/news", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        AdPlugIn.shareApp("Play with me", "", "Game", "sig");
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
