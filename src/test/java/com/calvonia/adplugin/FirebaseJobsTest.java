/*
 * Robolectric tests that drive AdPlugIn's Firebase calls and check what reaches the game: remote
 * config, Facebook or anonymous sign-in, cloud save upload and download decided by timestamps,
 * file metadata, infobox versions, scores and a fetched text. Each test starts the activity,
 * switches the plug-in's three flags on, signs out, and writes its own save file whose name comes
 * from the test method, so cloud objects kept across tests never collide. Most jobs need
 * loginAndStartFirebase first. Results are read in order with next, which keeps a read position in
 * seen, on top of await, which polls while running the main looper because storage finishes on
 * worker threads.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.sun.net.httpserver.HttpServer;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The game's Firebase jobs, from the started activity to the game's messages and the Firebase stand-ins. Hidden paths,
 * separators and keys are "" at run time, so a cloud object is folder + user id + file name, a timestamp sits under
 * the metadata key "", and database paths are the game's path joined with what follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {

    /**
     * Folder argument passed to every storage call; it is also the first part of the object path
     * that cloud() rebuilds.
     */
    private static final String DIR = "fbjobs_saves";

    /**
     * Supplies the running method's name, which becomes the save file's name and so part of its
     * cloud path.
     */
    @Rule
    public final TestName test = new TestName();

    private UnityPlayerActivity activity;
    private File save;
    private File copy;
    /**
     * Index in GameHost.messages() of the first message next has not consumed; JUnit 4 builds a
     * new instance per test, so it starts at 0 each time.
     */
    private int seen;

    @Before
    public void startWithStorageAndDatabaseOn() throws Exception {
        // The activity must exist first: its files dir places the save, and the plug-in's jobs
        // answer through it.
        activity = GameHost.start();
        // These setters are called on the class, so the flags outlive the test; turnOff resets
        // them for the tests that follow.
        AdPlugIn.setIsUseFiS(true);
        AdPlugIn.setIsUseFiDB(true);
        AdPlugIn.setIsUseFiDBI(true);
        // Every test starts signed out; only loginAndStartFirebase or a set access token signs a
        // user in.
        AdPlugIn.logoutFacebook();
        save = new File(activity.getFilesDir(), test.getMethodName() + ".dat");
        copy = new File(activity.getFilesDir(), "copy.dat");
        // The local save holds "mine", so a download of the other device's "theirs" can be told
        // apart from it.
        write(save, "mine");
    }

    @After
    public void turnOff() {
        AdPlugIn.setIsUseFiS(false);
        AdPlugIn.setIsUseFiDB(false);
        AdPlugIn.setIsUseFiDBI(false);
        AdPlugIn.logoutFacebook();
    }

    /** The player logs in to Facebook; 5 s after the start Firebase starts (FirebaseInitTask). */
    private static void loginAndStartFirebase() {
        AdPlugIn.loginFacebook();
        ShadowLooper.idleMainLooper();
        // Advancing 6 s rather than exactly 5 makes sure the delayed start is due when the looper
        // runs.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
    }

    /** This test's save file in the cloud (the stand-in keeps objects for the process). */
    private StorageReference cloud() {
        // The parts are joined with nothing between them, e.g. "fbjobs_saves" + userId +
        // "cloudNewerVersusLocalNewer.dat"; userId is read on each call, so it is whatever user
        // the plug-in holds at that moment.
        return FirebaseStorage.getInstance().getReference().child(DIR + AdPlugIn.userId + save.getName());
    }

    private String timestamp() {
        // The result is checked at once without waiting, so null means either "not answered yet"
        // or "no such object"; callers poll through await.
        Task<StorageMetadata> metadata = cloud().getMetadata();
        return metadata.isSuccessful() ? metadata.getResult().getCustomMetadata("") : null;
    }

    private long localTimestamp() {
        // -1 when nothing was saved for this user, so it cannot equal a cloud timestamp written by
        // an upload.
        return activity.getSharedPreferences("", 0).getLong(AdPlugIn.userId, -1L);
    }

    /** Storage works on worker threads: waits up to 5 s, running the main looper meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks done first, then runs the looper, fails past the 5 s deadline, and sleeps 10 ms
        // before checking again.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /** The next message to the game's method after the last one read, its argument. */
    private String next(String method) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        String[] found = new String[1];
        await(() -> {
            List<String> messages = GameHost.messages();
            // Scanning starts at seen and stops at the first match; seen then moves past it, so
            // messages of other methods before the match are passed over for good.
            for (int i = seen; i < messages.size() && found[0] == null; i++) {
                if (messages.get(i).startsWith(method + " ")) {
                    // Messages look like "method argument", e.g. "onIsNeedDownloadFile 1" gives
                    // "1".
                    found[0] = messages.get(i).substring(method.length() + 1);
                    seen = i + 1;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The upload has ended when the cloud copy and the local save record the same timestamp. */
    private void awaitUpload() throws InterruptedException {
        // Keeps polling while the cloud timestamp is missing or differs from the local one, so it
        // returns only once both sides record the same upload.
        await(() -> timestamp() != null && Long.parseLong(timestamp()) == localTimestamp());
    }

    private void otherDeviceUploads(String text, String timestamp) throws Exception {
        File theirs = new File(activity.getCacheDir(), "theirs");
        write(theirs, text);
        // The timestamp is written straight into the custom metadata, so a test can make the cloud
        // copy look newer than the local save.
        Task<?> upload = cloud().putFile(Uri.fromFile(theirs), new StorageMetadata.Builder().setCustomMetadata("", timestamp).build());
        // Waits only until the upload completes, not until it succeeds.
        await(upload::isComplete);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startFetchesRemoteConfigAndSignsInWithFacebook() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("fbjobs_level", "12"));
        // With the state reset to -1, the getter answers "" before Firebase starts even though a
        // default is set.
        AdPlugIn.remoteConfigState = -1;
        assertEquals("", AdPlugIn.getFrieBaseCfgString("fbjobs_level"));

        loginAndStartFirebase();

        // After the start the default is active and reads both as text and as the number 12.
        assertEquals("12", AdPlugIn.getFrieBaseCfgString("fbjobs_level"));
        assertEquals(12L, AdPlugIn.getFrieBaseCfgLong("fbjobs_level"));
        assertTrue(AdPlugIn.firebaseReady && AdPlugIn.firebaseSignedIn);
        // A "facebook.com:" uid in the auth log shows that the sign-in used the Facebook
        // credential.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").stream().anyMatch(l -> l.msg.contains("uid=facebook.com:")));
        // Firestore stops at its hidden options: no app is built, so there is no device report and no CPL.
        assertNull(AdPlugIn.firebaseApp);
        assertEquals("", AdPlugIn.shouldShowCPL());
        // Counting the analytics log before closeCPL makes any event it logs show up as a change
        // in size.
        int events = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        AdPlugIn.closeCPL(1); // no CPL package is pending: nothing is reported or opened
        assertEquals(events, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void abTestValuesComeFromTheActivatedConfig() {
        // Their keys and separator are hidden (""): each getter reads the config's value under "", a character a part.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("", "GTvw"));

        loginAndStartFirebase();

        // From "GTvw": the group is the 1st character, the test id the 2nd, and with argument 2
        // the two value getters give the 3rd and 4th.
        assertEquals("G", AdPlugIn.getFirebaseTestGroupID());
        assertEquals("T", AdPlugIn.getFirebaseTestTestID());
        assertEquals("v", AdPlugIn.getFirebaseTestVaule1(2));
        assertEquals("w", AdPlugIn.getFirebaseTestVaule2(2));
        // The defaults are cleared so this value does not reach later tests in the same process.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
    }

    @Test
    public void signInFailureFallsBackToAnonymous() throws Exception {
        // A token is set directly, without loginFacebook; idling 6 s then lets the delayed
        // Firebase start run with it.
        AccessToken.setCurrentAccessToken(new AccessToken("expired-token", "fbjobs_user", null));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        assertTrue(AdPlugIn.firebaseSignedIn);
        List<ShadowLog.LogItem> auth = ShadowLog.getLogsForTag("FirebaseAuth");
        assertTrue(auth.stream().anyMatch(l -> l.msg.startsWith("sign-in refused")));
        // The last auth line has no facebook.com uid, so the session that ended up signed in is
        // not the Facebook one.
        assertFalse(auth.get(auth.size() - 1).msg.contains("facebook.com:"));
        // The fallback session can still read the database: the empty board answers "[]".
        AdPlugIn.getFireBaseScores("fbjobs_fallback");
        assertEquals("[]", next("firebaseGetScoresSuccess"));
    }

    @Test
    public void anUploadedFileComesBackWithItsMetadata() throws Exception {
        loginAndStartFirebase();
        // The JSON text is stored with the upload as the file's metadata.
        AdPlugIn.uploadFirebaseFile(DIR, save.getPath(), "{\"level\":\"7\"}");
        awaitUpload();

        // The query lists keys with empty values and the answer fills them in: "level" gives the
        // stored 7, and "coins", never stored, gives "0".
        AdPlugIn.getFirebaseMetaData(DIR, save.getPath(), "{\"level\":\"\",\"coins\":\"\"}");
        assertEquals("{\"level\":\"7\",\"coins\":\"0\"}", next("onGetMetaDataSuccess"));
    }

    @Test
    public void metaDataFailsBeforeFirebaseIsReadyOrForAQueryThatIsNoJson() throws Exception {
        AdPlugIn.getFirebaseMetaData(DIR, save.getPath(), "{\"level\":\"\"}");
        // next only waits for the failure message; its argument is not checked here.
        next("firebaseGetMetaDataFailed");
        loginAndStartFirebase();
        AdPlugIn.getFirebaseMetaData(DIR, save.getPath(), "level");
        next("firebaseGetMetaDataFailed");
    }

    @Test
    public void cloudNewerVersusLocalNewer() throws Exception {
        loginAndStartFirebase();
        AdPlugIn.uploadFirebaseFile(DIR, save.getPath(), "{}");
        awaitUpload();
        AdPlugIn.isNeedDownloadFirebaseFile(DIR, save.getPath());
        // Right after this device's own upload both timestamps match, so no download is needed
        // ("0") and a plain download is refused with "1".
        assertEquals("0", next("onIsNeedDownloadFile"));
        AdPlugIn.downloadFirebaseFile(DIR, save.getPath(), copy.getPath());
        assertEquals("1", next("onDownloadFileFailed"));

        // The cloud copy now carries timestamp 5, which differs from the local record, so a
        // download is needed ("1").
        otherDeviceUploads("theirs", "5");
        AdPlugIn.isNeedDownloadFirebaseFile(DIR, save.getPath());
        assertEquals("1", next("onIsNeedDownloadFile"));
        AdPlugIn.uploadFirebaseFile(DIR, save.getPath(), "{}");
        ShadowLooper.idleMainLooper();
        // While the cloud copy is the newer one, the plain upload leaves it untouched: the cloud
        // still records 5.
        assertEquals("5", timestamp());

        AdPlugIn.downloadFirebaseFile(DIR, save.getPath(), copy.getPath());
        next("firebaseDownloadFileSuccess");
        assertEquals("theirs", read(copy));
        AdPlugIn.isNeedDownloadFirebaseFile(DIR, save.getPath());
        // After the download the local record matches the cloud's again, so nothing more is
        // needed.
        assertEquals("0", next("onIsNeedDownloadFile"));
    }

    @Test
    public void forcedTransfersGoAheadWhateverTheTimestamps() throws Exception {
        loginAndStartFirebase();
        otherDeviceUploads("theirs", "5");
        AdPlugIn.forceUploadFirebaseFile(DIR, save.getPath(), "{}");
        awaitUpload();
        // The forced upload over a cloud timestamp of 5 writes 6, one past it.
        assertEquals("6", timestamp());

        AdPlugIn.forceDownloadFirebaseFile(DIR, save.getPath(), copy.getPath());
        next("firebaseDownloadFileSuccess");
        assertEquals(read(save), read(copy)); // what was uploaded (the temp copy's hidden suffix makes it the save itself)
    }

    @Test
    public void aCancelledDownloadReachesTheGameAsFailed() throws Exception {
        loginAndStartFirebase();
        otherDeviceUploads("theirs", "5");
        // The storage stand-in's one worker thread is held, so the download waits until it is cancelled.
        Field worker = FirebaseStorage.class.getDeclaredField("WORKER");
        worker.setAccessible(true);
        CountDownLatch hold = new CountDownLatch(1);
        ((Executor) worker.get(null)).execute(() -> {
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            AdPlugIn.forceDownloadFirebaseFile(DIR, save.getPath(), copy.getPath());
            ShadowLooper.idleMainLooper();
            // While a download is in flight cancel returns 1; once its failure ("0") has arrived,
            // nothing is left to cancel and it returns 0.
            assertEquals(1, AdPlugIn.cancelDownloadFirebaseFile());
        } finally {
            // Released in finally so the worker is freed even if the assertion fails.
            hold.countDown();
        }
        assertEquals("0", next("onDownloadFileFailed"));
        assertEquals(0, AdPlugIn.cancelDownloadFirebaseFile());
    }

    @Test
    public void aFileNotInTheCloud() throws Exception {
        loginAndStartFirebase();
        // never.dat is never uploaded, so each job meets a missing cloud object.
        String never = new File(activity.getFilesDir(), "never.dat").getPath();
        AdPlugIn.isNeedDownloadFirebaseFile(DIR, never);
        // "2" marks a file the cloud does not hold, apart from "0" (up to date) and "1" (newer in
        // the cloud).
        assertEquals("2", next("onIsNeedDownloadFile"));
        AdPlugIn.downloadFirebaseFile(DIR, never, copy.getPath());
        assertEquals("0", next("onDownloadFileFailed"));
        AdPlugIn.getFirebaseMetaData(DIR, never, "{\"level\":\"\"}");
        // Metadata of a missing object still succeeds, with "0" for every queried key.
        assertEquals("{\"level\":\"0\"}", next("onGetMetaDataSuccess"));
    }

    @Test
    public void infoboxVersionThenItsData() throws Exception {
        // The version sits at the game's path and its data at the path joined with the version,
        // "fbjobs_infobox" + "3".
        FirebaseDatabase.getInstance().getReference("fbjobs_infobox").setValue(3);
        FirebaseDatabase.getInstance().getReference("fbjobs_infobox3").setValue("news");
        // Resetting the known version to 0 makes the stored 3 look new on the first query.
        AdPlugIn.infoboxVersion = 0;
        loginAndStartFirebase();

        AdPlugIn.getFireBaseInfoboxVersion("fbjobs_infobox");
        // The first query stores 3 and answers "1"; the second finds the same version and answers
        // "0".
        assertEquals("1", next("onInfoboxIsNeedUpdate"));
        assertEquals(3, AdPlugIn.getInfoboxVersion());
        AdPlugIn.getFireBaseInfoboxVersion("fbjobs_infobox");
        assertEquals("0", next("onInfoboxIsNeedUpdate"));

        AdPlugIn.getFireBaseInfoboxUpdate("fbjobs_infobox", "3");
        assertEquals("news", next("firebaseInfoboxGetUpdateSuccess"));
        // Version 4 points at "fbjobs_infobox4", which holds nothing, so the update fails.
        AdPlugIn.getFireBaseInfoboxUpdate("fbjobs_infobox", "4");
        next("firebaseInfoboxGetUpdateFailed");
    }

    @Test
    public void aScoreSubmitStopsAtItsHiddenKeysAndStoredScoresAreReadBack() throws Exception {
        loginAndStartFirebase();
        // The entry's keys are hidden (""): the database refuses the write at once, so the submit stops there.
        DatabaseException refused = assertThrows(DatabaseException.class, () -> AdPlugIn.submitFireBaseScore("fbjobs_board", 42));
        assertTrue(refused.getMessage().startsWith("Invalid key: "));
        AdPlugIn.getFireBaseScores("fbjobs_board");
        assertEquals("[]", next("firebaseGetScoresSuccess"));

        // Entries the database holds under valid keys come back in the query's order (equal values: by key).
        FirebaseDatabase.getInstance().getReference("fbjobs_board").setValue(Map.of(
                "p2", Map.of("score", 7), "p1", Map.of("score", 42)));
        AdPlugIn.getFireBaseScores("fbjobs_board");
        // The entries are put in with p2 first, yet 42 comes before 7: the order comes from the
        // query, not from insertion.
        assertEquals("[{\"score\":42},{\"score\":7}]", next("firebaseGetScoresSuccess"));

        // One user's entry is read at the path joined with the hidden separators.
        AdPlugIn.getFireBaseScoreByFBUserID("fbjobs_board", "friend");
        // Before anything is stored at "fbjobs_boardfriend" the read fails; after the write the
        // same call returns the entry.
        next("firebaseGetScoresFailed");
        FirebaseDatabase.getInstance().getReference("fbjobs_boardfriend").setValue(Collections.singletonMap("score", 9));
        AdPlugIn.getFireBaseScoreByFBUserID("fbjobs_board", "friend");
        assertEquals("{\"score\":9}", next("firebaseGetScoresSuccess"));
    }

    @Test
    public void databaseTextIsFetchedAndStopsAtItsUndecodedCharset() throws Exception {
        loginAndStartFirebase();
        CountDownLatch fetched = new CountDownLatch(1);
        // Port 0 takes any free local port; the latch opens only after the handler has sent its
        // body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fbjobs", exchange -> {
            byte[] body = "today's text".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            fetched.countDown();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fbjobs";
        try {
            // The first call answers "" at once, while the fetch runs elsewhere; the latch then
            // confirms the server was reached.
            assertEquals("", AdPlugIn.getFireBaseDBData(url));
            assertTrue(fetched.await(5, TimeUnit.SECONDS));
            assertEquals("", AdPlugIn.getFireBaseDBData(url)); // the text is never decoded, so nothing is cached
        } finally {
            // Stopped in finally with no delay so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
