/*
 * Robolectric tests that start the game through GameHost, call AdPlugIn's analytics, device and
 * utility entry points, and check the results. They look at what reached each SDK by counting
 * ShadowLog lines per tag, and they also check the game's messages, the intents the activity
 * started and the stored preferences. AdPlugIn keeps its state in statics that last for the whole
 * class, so tgaOff resets the TGA fields and the country filter after every test. Tests that need
 * Firebase first idle the main looper for 5 s. Work done on other threads is waited on by polling
 * (await) or by a latch.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.galdelia.android.EventTracker;
import com.gameanalytics.sdk.state.GAState;
import com.sun.net.httpserver.HttpServer;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// Every hidden string is "": all JSON keys of a queued event collapse into one, so a queued event keeps only its last
// value and passes the queue's type check only when that value is "", as the plug-in's own (hidden) event names are.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /**
     * Matches by prefix, so "logEvent" counts every event of a tag, while "logEvent  {}" counts
     * only events whose name is empty and that have no parameters. Logs build up from the start
     * onward, so several tests take a count first and compare the difference.
     */
    private static long count(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    /** Starts the game and lets the 5 s until Firebase is set up pass. */
    private static UnityPlayerActivity startWithFirebase() {
        UnityPlayerActivity activity = GameHost.start();
        // Without this idle, Firebase calls stay in pendingFirebaseEvents and no FirebaseAnalytics
        // logEvent line appears, as queuedEventsReachEachSdkOnceItIsReady shows.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    /** Turns TGA on as initSdk does with the game's app ids (they are hidden, so it is off after the start). */
    private static void tgaOn(String appId, String roiAppId) {
        AdPlugIn.tgaEnabled = true;
        AdPlugIn.thinkingAppId = appId;
        AdPlugIn.tgaRoiAppId = roiAppId;
        AdPlugIn.addFilterCountry(" "); // the all-countries marker, the hidden ""
    }

    /** The TGA state the tests set, back as after the start (the plug-in's statics serve the whole class). */
    @After
    public void tgaOff() {
        AdPlugIn.tgaEnabled = false;
        AdPlugIn.tgaRoiAppId = "";
        AdPlugIn.removeFilterCountry(" ");
        // With the network time back at 0, the next test's TGA ad events are queued again instead
        // of being tracked at once.
        AdPlugIn.realNetUtcTimeSec = 0;
    }

    /** Waits up to 5 s for a worker thread's result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms against the wall clock. The assertion fails once 5 s have passed, so a
        // worker that never finishes fails the test rather than hanging it.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private static int tgaQueue() {
        // Takes the plug-in's own tgaEventLock before reading the queue. The unlock sits in
        // finally, so a failed read never leaves the lock held for later tests.
        AdPlugIn.tgaEventLock.lock();
        try {
            return AdPlugIn.pendingTgaEvents.size();
        } finally {
            AdPlugIn.tgaEventLock.unlock();
        }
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

        // Baseline, because the start may already have logged events with the empty name. Only the
        // two added here are checked.
        long hidden = count("Facebook", "logEvent  {}");
        AdPlugIn.sendAdEventToFB();
        AdPlugIn.sendLevelEventToFB();
        assertEquals(hidden + 2, count("Facebook", "logEvent  {}")); // their event names are hidden
    }

    @Test
    public void tgaAdEventsWaitForTheNetworkTimeThenGoToTheRoiApp() throws Exception {
        GameHost.start();
        tgaOn("tga-main", "tga-roi");

        AdPlugIn.TGAAdEvent("ad_show");
        // The date is 86,400,000 ms after the epoch, one day in. The ROI log line for this call
        // carries it after "time=".
        AdPlugIn.TGAAdEventUTC("ad_utc", null, new Date(86_400_000L));
        // Before any network time is known, both ad events wait in pendingTgaEvents and none reach
        // the ROI app.
        assertEquals(2, tgaQueue());
        assertEquals(0, count("ThinkingAnalytics", "[tga-roi] track"));

        // The time server answers (TimeSyncThread; its URLs are hidden): EventFlushThread drains the queue. A queued
        // event's hidden keys collapse into one holding its last value, so the drained events fail the type check.
        AdPlugIn.realNetUtcTimeSec = 1_700_000_000L;
        await(() -> tgaQueue() == 0);
        // Now that the time is set, new ad events skip the queue, so each name is counted once on
        // the ROI app.
        AdPlugIn.TGAAdEvent("ad_show");
        AdPlugIn.TGAAdEventUTC("ad_utc", null, new Date(86_400_000L));
        assertEquals(1, count("ThinkingAnalytics", "[tga-roi] track ad_show {"));
        assertEquals(1, count("ThinkingAnalytics", "[tga-roi] track ad_utc time="));
    }

    @Test
    public void tgaUserPropertiesGoToTheMainOrTheRoiApp() throws Exception {
        GameHost.start();
        tgaOn("tga-user", "");
        JSONObject spent = new JSONObject("{\"spent\":2}");

        // tgaRoiAppId is empty here, which decides where the next two calls go.
        AdPlugIn.setTGARoiUserProperties(spent); // no ROI app: nothing
        AdPlugIn.setTGARoiAdUserProperties(spent);
        AdPlugIn.setTGAUserPropertiesOnce("{\"first\":1}");
        AdPlugIn.addTGAUserProperties("{\"coins\":3}");
        // From here on, the ROI calls go to the app set on this line.
        AdPlugIn.tgaRoiAppId = "tga-roi-user";
        AdPlugIn.setTGARoiUserProperties(spent);
        AdPlugIn.setTGARoiAdUserProperties(spent);
        AdPlugIn.setTGARoiUserPropertiesOnce(spent);
        AdPlugIn.addTGARoiUserProperties(spent);

        String[] sent = {"[tga-user] user_set {\"spent\":2}", "[tga-user] user_setOnce {\"first\":1}",
            "[tga-user] user_add {\"coins\":3}", "[tga-roi-user] user_set {\"spent\":2}",
            "[tga-roi-user] user_setOnce {\"spent\":2}", "[tga-roi-user] user_add {\"spent\":2}"};
        // The main app's single user_set comes from setTGARoiAdUserProperties while no ROI app was
        // set. The ROI app gets user_set twice, from setTGARoiUserProperties and
        // setTGARoiAdUserProperties; the once and add calls each send one.
        assertArrayEquals(new long[] {1, 1, 1, 2, 1, 1},
                Arrays.stream(sent).mapToLong(m -> count("ThinkingAnalytics", m)).toArray());
    }

    @Test
    public void galdeliaEventsReachTheTrackerAndItsDeeplinkTheGame() throws Exception {
        startWithFirebase(); // initGaldelia (at the end of initSdk) has made the tracker ready for events

        AdPlugIn.galdeliaEventWithValue("coins", 5);
        AdPlugIn.galdeliaPurchaseEvent("gems", "USD", 1, 0.99, "{}", "sig");
        // The session request goes to a hidden URL, so the tracker keeps the events, keyed by name and value.
        Field pending = EventTracker.class.getDeclaredField("pendingEvents");
        pending.setAccessible(true);
        Map<?, ?> queue = (Map<?, ?>) pending.get(EventTracker.getInstance(AdPlugIn.activity, ""));
        // The key joins the event name and its value, so "coins" with 5 becomes "coins5".
        assertTrue(queue.containsKey("coins5"));
        // A purchase's details need a hidden charset; the plain purchase then refuses a currency not among the hidden names.
        assertFalse(queue.keySet().toString().contains("gems"));

        // The tracker's open reply (its keys hidden) on a later open, then on the first.
        Map<String, String> reply = Collections.singletonMap("", "game://level/7");
        // The second flag marks the first open. Only the call with it set forwards the link to the
        // game and to Firebase.
        new EventForwarder().onOpenResult(true, false, reply);
        assertFalse(GameHost.messages().toString().contains("onDeeplink"));
        new EventForwarder().onOpenResult(true, true, reply);
        assertTrue(GameHost.messages().contains("onDeeplink game://level/7"));
        assertEquals(1, count("FirebaseAnalytics", "logEvent  {=game://level/7}"));
    }

    @Test
    public void queuedEventsReachEachSdkOnceItIsReady() {
        // All three SDKs are marked not ready before the start, so these calls go into the
        // plug-in's pending lists.
        AdPlugIn.facebookReady = false;
        AdPlugIn.galdeliaStarted = false;
        AdPlugIn.firebaseReady = false;
        AdPlugIn.FacebookEvent("");
        AdPlugIn.galdeliaEvent("");

        GameHost.start();
        // The start marks Facebook ready and sends its queue, leaving the list empty.
        assertTrue(AdPlugIn.pendingFacebookEvents.isEmpty());
        assertTrue(count("Facebook", "logEvent  {}") >= 1);
        // Only the emptied queue shows the Galdelia flush: the queued event is its hidden name "", which the tracker drops.
        assertTrue(AdPlugIn.pendingGaldeliaEvents.isEmpty());

        // At this point Firebase is not yet ready; it becomes ready only after the 5 s idle below,
        // which also sends the queued event.
        AdPlugIn.firebaseEvent("");
        assertFalse(AdPlugIn.pendingFirebaseEvents.isEmpty());
        assertEquals(0, count("FirebaseAnalytics", "logEvent"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(AdPlugIn.pendingFirebaseEvents.isEmpty());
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
        // The filter does not list the device's country, so an ordinary event is dropped.
        assertEquals(0, count("ThinkingAnalytics", track + "level_start"));
        // The forced events (hidden names) are sent outside the hidden country whatever the filter.
        AdPlugIn.TGAEvent("", null);
        assertEquals(1, count("ThinkingAnalytics", track + " {}"));

        // A blank entry adds the all-countries marker, the hidden "".
        AdPlugIn.addFilterCountry(" ");
        AdPlugIn.setTGAEventPublicProperties("{\"ab\":\"b\"}");
        AdPlugIn.setTGAUserProperties("{\"coins\":5}");
        AdPlugIn.TGAEvent("level_start", "{\"level\":3}");
        // The public property set before the event is merged with the event's own properties: "ab"
        // first, then "level".
        assertEquals(1, count("ThinkingAnalytics", track + "level_start {\"ab\":\"b\",\"level\":3}"));
        assertEquals(1, count("ThinkingAnalytics", "[tga-filter] user_set {\"coins\":5}"));

        // Removing the marker restores the letter list, so the next ordinary event is dropped
        // again.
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
        // The design event joins its three parts with nothing between them and carries the value
        // 1.0.
        assertEquals(1, count("GameAnalytics", "design shopitemhat value=1.0"));

        // The SDK closed the session while the game was away; coming back starts a new one.
        GAState.setSessionStarted(false);
        // Drives the activity through pause, stop, start and resume with the real Instrumentation,
        // so the activity's lifecycle callbacks run in order.
        Instrumentation host = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        assertTrue(GAState.sessionIsStarted());
        // Two sessions in total: the one begun at initialize and the new one begun on return.
        assertEquals(2, count("GameAnalytics", "startSession"));

        activity.onBackPressed();
        // The back press reaches the game as a message with an empty argument.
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

    /** Per case {count so far, Facebook events, Firebase events}: sets the count, runs the job, counts what it sent. */
    private static void milestones(UnityPlayerActivity activity, Runnable job, int[][] cases) {
        // Each case writes the count with commit(), which writes synchronously, so the job reads
        // the new value. The assertion message names the failing case.
        for (int[] c : cases) {
            activity.getSharedPreferences("", 0).edit().putInt("", c[0]).commit();
            long fb = count("Facebook", "logEvent"), fa = count("FirebaseAnalytics", "logEvent");
            job.run();
            // Compares only the events sent during this job, measured as the difference from the
            // counts taken just before it.
            assertArrayEquals(Arrays.toString(c), new long[] {c[1], c[2]},
                    new long[] {count("Facebook", "logEvent") - fb, count("FirebaseAnalytics", "logEvent") - fa});
        }
    }

    @Test
    public void milestoneCountersSendTheirEvents() {
        UnityPlayerActivity activity = startWithFirebase();
        AdPlugIn.setIsUseUW(false);
        // Every counter has the hidden key "" (shared with the play-time counters): set the count so far.
        milestones(activity, AdPlugIn::addDayCompleteLevel, new int[][] {{3, 0, 0}, {4, 1, 1}, {5, 0, 0}, {9, 0, 1}});
        // Interstitial clicks: every second click adds one Firebase event to the milestones'.
        milestones(activity, AdPlugIn::addInterClickAutoSend, new int[][] {{5, 0, 0}, {6, 0, 2}, {24, 1, 1}, {30, 0, 1}});
        // 49 sends one event to each SDK, 29 only to Firebase, and 50 nothing.
        milestones(activity, AdPlugIn::addRVCompleteAutoSend, new int[][] {{29, 0, 1}, {49, 1, 1}, {50, 0, 0}});
    }

    @Test
    public void aLevelStartOnANewDayReportsTheStoredDay() {
        UnityPlayerActivity activity = startWithFirebase();
        AdPlugIn.setIsUseUW(true);
        SharedPreferences prefs = activity.getSharedPreferences("", 0);
        // The day record's keys and date format are hidden: a record of another day holds only its date, under "".
        prefs.edit().putString("", "{\"\":\"2020-01-01\"}").commit();

        AdPlugIn.addDayStartLevel();
        // The stored date of the earlier day is sent as the event's single parameter.
        assertEquals(1, count("FirebaseAnalytics", "logEvent  {=2020-01-01}"));
        assertEquals("{\"\":\"\"}", prefs.getString("", null)); // today's record, dated in the hidden format
        AdPlugIn.addDayStartLevel();
        // The record now holds today, so a second start on the same day sends no further event.
        assertEquals(1, count("FirebaseAnalytics", "logEvent  {=2020-01-01}"));
    }

    @Test
    public void theGameLoadReportsItsTimeOnceASecondHasPassed() throws Exception {
        startWithFirebase();
        long sent = count("FirebaseAnalytics", "logEvent  {=");

        // startApp marks the start. A finish less than a second later sends nothing.
        AdPlugIn.startApp();
        AdPlugIn.gameLoadFinish();
        assertEquals(sent, count("FirebaseAnalytics", "logEvent  {="));
        // A real sleep, not a looper idle, so the system clock moves past one second before the
        // next finish.
        Thread.sleep(1100);
        AdPlugIn.gameLoadFinish();
        assertEquals(sent + 1, count("FirebaseAnalytics", "logEvent  {="));
    }

    /**
     * The qualifiers give a large screen of 400 by 800 dp, which both screen checks count as true.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-large")
    public void deviceInformationUpToItsHiddenNames() {
        UnityPlayerActivity activity = GameHost.start();

        assertEquals(1, AdPlugIn.isPadNew());
        assertEquals(1, AdPlugIn.isIphoneX()); // 800 by 400: 2:1
        // The time and country servers' URLs are hidden: no network time, no country.
        assertArrayEquals(new long[] {0, 0}, new long[] {AdPlugIn.getNetUTCTimeSec(), AdPlugIn.getRealNetUTCTimeSec()});
        assertEquals("", AdPlugIn.getNetCountry());
        assertEquals("", AdPlugIn.getSignatureMd5()); // the digest's name is hidden
        // The PATH variable's, the activity service's and the memory file's names are hidden.
        assertThrows(NullPointerException.class, AdPlugIn::isDeviceRooted);
        assertThrows(NullPointerException.class, AdPlugIn::getAvailMemory);
        assertThrows(NullPointerException.class, AdPlugIn::getTotaoMemory);
        // The connectivity service's name is hidden, so the plug-in finds no network.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(GameHost.messages().contains("onNetworkStateChanged 0"));
    }

    @Test
    public void aConfigIsStoredWhenForcedOrWhenNoneIsStored() {
        UnityPlayerActivity activity = GameHost.start();
        SharedPreferences prefs = activity.getSharedPreferences("", 0);
        // Version, flags and content go under the one hidden key "" and split by the hidden separator into characters:
        // a version is two, the flags three (forced, kept, new users only).
        prefs.edit().putInt("", 1).commit(); // no config stored: the key holds a counter

        // With no config stored, the first call stores its content even though no flag is set.
        AdPlugIn.updateConfig("12", "000", "first");
        assertEquals("first", prefs.getString("", null));
        // The stored version and flags read back as the stored content, not two and three parts: so no next version
        // is seen to follow it, and only a forced config replaces it.
        AdPlugIn.updateConfig("13", "000", "second");
        // Marks the player as not new. The "101" config, which is forced but for new users only,
        // is then refused as well, while "100" replaces the stored one.
        AdPlugIn.setIsNewUser(0);
        AdPlugIn.updateConfig("13", "101", "for new users");
        assertEquals("first", prefs.getString("", null));
        AdPlugIn.updateConfig("13", "100", "forced");
        assertEquals("forced", prefs.getString("", null));
    }

    @Test
    public void utilitiesReachTheirTargets() throws Exception {
        UnityPlayerActivity activity = GameHost.start();
        CountDownLatch requested = new CountDownLatch(1);
        // Port 0 on the loopback address lets the system pick a free port. The handler answers 204
        // with no body (-1) and then releases the latch.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/imp", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            requested.countDown();
        });
        server.start();
        try {
            AdPlugIn.requestImpressionUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/imp?ad=1");
            // The request is made off the test thread, so the test waits up to 10 s on the latch.
            // The finally stops the server even when the wait fails.
            assertTrue(requested.await(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        AdPlugIn.openUrl("https://example.com/news");
        // getNextStartedActivity takes one recorded intent per call, so each check reads the
        // intent of the call just made.
        assertEquals("https://example.com/news", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        AdPlugIn.shareApp("Play with me", "", "Game", "sig");
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        // The links' prefixes and actions are hidden: each opens the game's part alone.
        AdPlugIn.oneLink("one-link");
        AdPlugIn.faceBook("page-id", "https://fb.example/page");
        AdPlugIn.instagram("insta-user");
        AdPlugIn.dianZan();
        AdPlugIn.sendMailUrl("me@example.com", "Title", "Body", "Subject");
        String[] opened = new String[5];
        // Fills the array from the end because the intents come back latest first, leaving the
        // array in call order. dianZan's intent has an empty data string.
        for (int i = opened.length - 1; i >= 0; i--) {
            opened[i] = Shadows.shadowOf(activity).getNextStartedActivity().getDataString(); // the latest first
        }
        assertArrayEquals(new String[] {"one-link", "https://fb.example/page", "insta-user", "", "me@example.com"}, opened);
    }

    private static Intent shared(UnityPlayerActivity activity) {
        // Each share starts a chooser; the intent that was actually shared is wrapped in it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sharesGoToTheChooserOrToTheNamedApp() {
        UnityPlayerActivity activity = GameHost.start();

        AdPlugIn.shareAppAllUrl("All of it", "", "", "");
        assertEquals("All of it", shared(activity).getStringExtra(""));
        // No app of the name: the plain share (its text and link format are hidden).
        AdPlugIn.shareAppFacebook("Hi", "", "https://example.org/g", "");
        Intent plain = shared(activity);
        assertEquals("Hi", plain.getStringExtra(""));
        assertEquals(null, plain.getPackage());
        // An app that takes the share (the hidden type ""): every name is found in it, so the share goes to it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.share";
        app.activityInfo.name = "com.example.share.ShareActivity";
        // Registers one app for an intent with an empty action and type, so the package manager
        // returns it when the plug-in looks for share targets.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("").setType(""), app);
        AdPlugIn.shareAppInstagram("Hi", "", "https://example.org/g", "");
        assertEquals("com.example.share", shared(activity).getPackage());
    }

    @Test
    public void clipboardFileCopyAndDebugToast() throws Exception {
        UnityPlayerActivity activity = GameHost.start();
        // The clipboard service's name is hidden: the copy stops there.
        assertThrows(NullPointerException.class, () -> AdPlugIn.copyToClipboard("code-123"));

        // Builds a zip holding assets/level.txt and adds it as an asset path, so the asset manager
        // can open "level.txt".
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/level.txt"));
            zip.write("level data".getBytes("UTF-8"));
        }
        activity.getAssets().addAssetPath(apk.getPath()); // the game's assets
        File out = new File(activity.getCacheDir(), "level_copy.txt");
        AdPlugIn.copyFileFromAssetsToSDCard("level.txt", out.getPath());
        assertEquals("level data", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
        // The file is there already: the player is told (the notice's words are hidden) instead.
        AdPlugIn.copyFileFromAssetsToSDCard("level.txt", out.getPath());
        // The toast text is the file name followed directly by the target path.
        assertEquals("level.txt" + out.getPath(), ShadowToast.getTextOfLatestToast());

        AdPlugIn.showDebugToast("Debug build");
        assertEquals("Debug build", ShadowToast.getTextOfLatestToast());
    }
}
