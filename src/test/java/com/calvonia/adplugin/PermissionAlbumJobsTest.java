/*
 * Robolectric tests for AdPlugIn's permission checks and requests, the activity's permission and
 * activity results, sharing with an image, picking and cropping a photo, and saving an image to
 * the album. Each test starts the activity through GameHost and drives the answers by hand:
 * onRequestPermissionsResult with request 101 for storage, callOnActivityResult with 103 for the
 * pick and 104 for the crop. Results are read from what the activity started, the last permission
 * request, the content resolver's inserts, files on disk and the game's messages. png writes a
 * real small image so the paths that decode or copy it have valid data.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.syvovo.block.puzzle.free.R;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

/** Permissions, their answer from the activity, the photo album's pick and crop, and saving an image to it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionAlbumJobsTest {

    /**
     * Writes an 8 × 6 ARGB bitmap as a PNG at quality 100 and returns the same file, so calls can
     * be nested.
     */
    private static File png(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPermissionTheGameNamesIsAskedForUntilItIsGranted() {
        UnityPlayerActivity activity = GameHost.start();
        ShadowActivity host = shadowOf(activity);

        // 0 before the grant; the request uses the plug-in's camera request code and asks for that
        // one permission.
        assertEquals(0, AdPlugIn.isPermissionGranted(Manifest.permission.CAMERA));
        AdPlugIn.requestPermission(Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest asked = host.getLastRequestedPermission();
        assertEquals(AdPlugIn.REQUEST_CODE_PERMISSION_CAMERA, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        host.grantPermissions(Manifest.permission.CAMERA);
        assertEquals(1, AdPlugIn.isPermissionGranted(Manifest.permission.CAMERA));
        AdPlugIn.requestPermission(Manifest.permission.CAMERA);
        // Once granted, a second request asks nothing: the last request is still the same object.
        assertSame(asked, host.getLastRequestedPermission());
    }

    @Test
    public void theAlbumCountsAsGrantedAndAsksForNothing() {
        UnityPlayerActivity activity = GameHost.start();

        // The album answers 1 without any grant and makes no request.
        assertEquals(1, AdPlugIn.isPermissionAlbumGranted());
        AdPlugIn.requestAlbum();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theStorageAnswerRetriesTheShareWithOrWithoutItsImage() throws IOException {
        UnityPlayerActivity activity = GameHost.start();
        String image = png(new File(activity.getCacheDir(), "notify_share.png")).getPath();
        // The share copies its image out to external storage; while the copy's place is taken, it waits for request 101.
        File copy = new File(Environment.getExternalStorageDirectory(), "notify_share_copy");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A directory now sits where the image copy would go, so the share cannot copy at once and
        // waits for the answer to request 101.
        assertTrue(copy.mkdirs());

        // Refused: the text is shared alone.
        AdPlugIn.shareApp("Play with me", image, "", copy.getName());
        activity.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // After a refusal the chooser still opens, and the copy's place is still the directory,
        // not a file.
        assertFalse(copy.isFile());

        // Granted: the image is copied out for the share.
        AdPlugIn.shareApp("Play with me", image, "", copy.getName());
        // The directory is removed before the grant so the copy can be written when the answer
        // comes.
        assertTrue(copy.delete());
        activity.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(copy.isFile());

        // Refused where Android would explain first: the explanation dialog; its cancel button closes it.
        assertTrue(copy.delete() && copy.mkdirs());
        AdPlugIn.shareApp("Play with me", image, "", copy.getName());
        // With the rationale flag set, a refusal shows the explanation dialog instead of sharing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(ConfigStrings.decode(""), true);
        activity.onRequestPermissionsResult(101, storage, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.storage_permissions_remind), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dismissal is posted, so the looper must run before the dialog counts as closed.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSharedImageReachesTheChooserThroughTheFileProvider() throws IOException {
        UnityPlayerActivity activity = GameHost.start();
        String image = png(new File(activity.getCacheDir(), "notify_shared.png")).getPath();

        // Nothing blocks the copy's place here, so the image is copied and shared at once, with no
        // request.
        AdPlugIn.shareApp("Play with me", image, "", "shared_copy");

        // The image's content URI goes in under a hidden extra key, where the text then goes too.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "shared_copy").isFile());
    }

    @Test
    public void aPickedPhotoIsCroppedAndItsPathReachesTheGame() throws IOException {
        UnityPlayerActivity activity = GameHost.start();
        ShadowActivity host = shadowOf(activity);
        Uri picked = Uri.fromFile(png(new File(activity.getCacheDir(), "notify_picked.png")));
        File output = activity.getExternalCacheDir();

        // A picked photo (request 103) starts the crop for result 104 with the same URI as its
        // data.
        host.callOnActivityResult(103, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
        assertEquals(104, crop.requestCode);
        assertEquals(picked, crop.intent.getData());

        // The crop app writes its result where the plug-in asked (the external cache, under a hidden name), then answers.
        png(new File(output, ConfigStrings.decode("")));
        host.callOnActivityResult(104, Activity.RESULT_OK, null);

        // get() throws when no such message was sent, which fails the test.
        String message = GameHost.messages().stream().filter(m -> m.startsWith("onSelectAlbumSuccess ")).findFirst().get();
        assertTrue(new File(message.substring("onSelectAlbumSuccess ".length())).isFile());
    }

    @Test
    public void anImageSavedToTheAlbumIsCopiedAndAddedToTheMediaStore() throws IOException {
        UnityPlayerActivity activity = GameHost.start();
        File image = png(new File(activity.getCacheDir(), "notify_save.png"));

        AdPlugIn.saveImageToPhotoAlbum(image.getPath());

        // The first insert goes to the external images table; the value under the plug-in's key is
        // the copy's path, which must exist as a file.
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        String copy = insert.getContentValues().getAsString(ConfigStrings.decode(""));
        assertTrue(new File(copy).isFile());
    }
}
