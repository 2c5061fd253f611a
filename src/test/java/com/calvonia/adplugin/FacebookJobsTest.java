/*
 * Robolectric tests of the game's Facebook jobs through AdPlugIn. They check results in the game's
 * messages, the "Facebook" log tag and the current AccessToken. signOut runs both before and after
 * each test, so every test starts signed out and no login state carries over to the next. login()
 * is the shared step for tests that need a signed-in user; it fails the test at once if no success
 * message arrives.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.AccessToken;
import com.facebook.internal.CallbackManagerImpl;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game's Facebook jobs, from the started activity to the game's messages. Graph paths are hidden (""): the Graph root, which is no node. */
@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {

    private UnityPlayerActivity activity;

    @Before
    public void start() {
        activity = GameHost.start();
        // Clears any token left over from an earlier test before this test starts.
        signOut();
    }

    @After
    public void signOut() {
        AdPlugIn.logoutFacebook();
    }

    private static void login() {
        AdPlugIn.loginFacebook();
        assertTrue(GameHost.messages().contains("onLoginSuccess "));
    }

    private static boolean logged(String tag, String text) {
        // Matches anywhere in a line, not only at its start, because Graph responses are logged
        // after the request.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void facebookStartsWithTheGame() {
        assertTrue(logged("Facebook", "activateApp"));
    }

    @Test
    public void publishPermission() {
        AdPlugIn.requestPublishPermission();
        assertTrue(GameHost.messages().contains("onPublishPermissionSuccess "));
    }

    @Test
    public void shareLink() {
        AdPlugIn.shareFacebook("https://example.org/social", "title", "text");
        assertTrue(GameHost.messages().contains("onFacebookShareSuccess "));
    }

    @Test
    public void inviteReportsOnTheDialogItShows() {
        AdPlugIn.inviteFacebook("https://example.org/social-app", "");
        assertTrue(GameHost.messages().contains("onFacebookInviteSuccess "));
    }

    @Test
    public void scoresStopAtTheGraphRootWithTheirFailures() {
        login();
        // Signed in, the score post fails with error code 100.
        AdPlugIn.facebookSubmitScore(7); // refused at the root, so nothing is there to read back either
        assertTrue(GameHost.messages().contains("onFacebookSubmitScoreFailed 100"));
        AdPlugIn.getFacebookFriendsScore();
        assertTrue(GameHost.messages().contains("onFacebookGetFriendsScoreFailed "));
    }

    @Test
    public void friendPictureIsSavedForTheGame() {
        AdPlugIn.getFacebookFriendsImage("4242");
        // The id is appended to the files directory with no separator between them.
        String path = activity.getFilesDir() + "4242";
        assertTrue(GameHost.messages().contains("facebookGetFriendsImageSuccess " + path));
        // Decoding to a non-null bitmap shows that the saved file is a real image.
        assertNotNull(BitmapFactory.decodeFile(path));
    }

    @Test
    public void aCancelledLoginScreenComesBackThroughTheActivity() {
        AdPlugIn.loginFacebook();
        // Returns a cancelled result under the SDK's login request code through the activity, so
        // the callback registered at login receives it and no token is set.
        shadowOf(activity).callOnActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(GameHost.messages().contains("onFacebookLoginFailed "));
        assertFalse(GameHost.messages().contains("onLoginSuccess "));
        assertEquals(0, AdPlugIn.isFacebookAlreadyLogin());
    }

    @Test
    public void signedInVersusSignedOut() {
        assertEquals(0, AdPlugIn.isFacebookAlreadyLogin());
        login();
        assertEquals(1, AdPlugIn.isFacebookAlreadyLogin());
        assertEquals(AccessToken.getCurrentAccessToken().getUserId(), AdPlugIn.getFacebookUserID());
        AdPlugIn.loginFacebook();
        // A second login while already signed in sends no new success message.
        assertEquals(1, GameHost.messages().stream().filter("onLoginSuccess "::equals).count());
        AdPlugIn.logoutFacebook();
        assertEquals(0, AdPlugIn.isFacebookAlreadyLogin());
        assertEquals("", AdPlugIn.getFacebookUserID());
    }

    @Test
    public void theUserNameStopsAtTheHiddenMePath() {
        login();
        // The name comes with the "me" request, which a cloud-save call sends while the user id is unknown; its path
        // is hidden: the Graph root, which fails.
        AdPlugIn.userId = "";
        AdPlugIn.getFirebaseMetaData("fbjobs_saves", "name.dat", "{}");
        ShadowLooper.idleMainLooper();
        assertTrue(logged("Facebook", "GraphRequest GET / Bundle[{}] -> {Response: {HttpStatus: 400, errorCode: 100,"));
        assertEquals("", AdPlugIn.getFacebookUserName());
    }

    @Test
    public void graphAndPictureErrorsReachTheGame() {
        // Signed out, the score post fails with 104 instead of 100, and an empty friend id fails
        // the picture request.
        AdPlugIn.facebookSubmitScore(3);
        AdPlugIn.getFacebookFriendsScore();
        AdPlugIn.getFacebookFriendsImage("");
        assertTrue(GameHost.messages().containsAll(java.util.Arrays.asList("onFacebookSubmitScoreFailed 104",
                "onFacebookGetFriendsScoreFailed ", "facebookGetFriendsImageFailed ")));
    }
}
