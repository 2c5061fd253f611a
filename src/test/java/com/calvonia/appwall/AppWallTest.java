/*
 * Tests the app wall in three parts. AppWallController downloads each listed item's images and
 * reports readiness, and it reuses an image already cached in PromoFiles. The wall and exit pages
 * report clicks and closes through AdManager's callback. item() gives each entry the same URL for
 * its featured image and its icon. The page test drives AppWallActivity's handler directly with
 * messages 0 and 3 instead of loading its content.
 */
package com.calvonia.appwall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.widget.ImageView;

import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.AppWallManager;
import com.calvonia.adplugincore.RecordingCallback;
import com.calvonia.promotion.PromoFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
	private Activity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AppList.AppItem item(AppList list, String pkg, String imageUrl, int version) {
		// AppItem is an inner class, so it has to be created through a list.
		AppList.AppItem item = list.new AppItem();
		item.setTarget(pkg);
		item.setFeaturedImageUrl(imageUrl);
		item.setIconUrl(imageUrl);
		item.setImageVersion(version);
		list.addItem(item);
		return item;
	}

	@Test
	public void wallIsReadyOnceEveryImageIsDownloadedOrGivenUp() throws Exception {
		File image = File.createTempFile("featured", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[3000]);
		}
		AppList list = new AppList();
		AppList.AppItem good = item(list, "com.one", image.toURI().toString(), 1);
		AppList.AppItem bad = item(list, "com.two", "file:///no/such/icon.png", 1);
		// Each item ends in either onReady or onError, and both count down, so the latch reaches
		// zero only after both items are settled.
		final CountDownLatch done = new CountDownLatch(2);
		AppWallController ctl = new AppWallController(host);
		ctl.setListener(new AppWallController.WallListener() {
			public void onReady(AppWallController c) { done.countDown(); }
			public void onError(AppWallController c, int type) { done.countDown(); }
		});
		assertFalse(ctl.isAllReady());
		ctl.downloadItems(list);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(ctl.isAllReady());
		// The good item's image is a full copy: 3000 bytes on disk.
		assertEquals(3000, new File(good.getImagePath()).length());
		// The missing file leaves the item without a path, yet the wall still counts as ready.
		assertNull(bad.getImagePath());
		ctl.openWall();
		assertEquals(AppWallActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cachedImageIsReusedUntilANewerVersionIsListed() throws Exception {
		File cached = new File(host.getFilesDir(), "cached.png");
		cached.createNewFile();
		AppWallManager.getInstance().setActivity(host);
		// Records cached.png as version 3 for com.three, the entry the controller compares against
		// each listed version.
		PromoFiles.saveSecondaryEntry(new WeakReference<Context>(host), cached, "com.three", 3);
		AppList list = new AppList();
		AppList.AppItem same = item(list, "com.three", "file:///no/such/image.png", 3);
		AppWallController ctl = new AppWallController(host);
		ctl.downloadItems(list);
		// The listed version matches the cached one, so the saved file is used, the unreachable
		// URL is never fetched, and the wall is ready with no wait.
		assertTrue(ctl.isAllReady());
		assertTrue(same.getImagePath().endsWith("cached.png"));
		AppList newer = new AppList();
		item(newer, "com.three", "http://127.0.0.1:1/image.png", 4);
		ctl.downloadItems(newer);
		// Version 4 is newer, so a download from the refused port starts and the wall is not ready
		// right after the call.
		assertFalse(ctl.isAllReady());
	}

	@Test
	public void wallPagesReportClicksCloseAndExit() {
		RecordingCallback rec = new RecordingCallback();
		AdManager.getInstance().setActivity(host);
		AdManager.getInstance().setCallback(rec);
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class).get();
		// The activity is built but never created, so the fields its layout would set are filled
		// in by hand.
		wall.imageView = new ImageView(wall);
		wall.targetUrl = "com.one";
		// Message 0 makes the featured image open targetUrl when clicked.
		Message featured = Message.obtain(wall.handler, 0);
		wall.handler.handleMessage(featured);
		wall.imageView.performClick();
		ImageView cell = new ImageView(wall);
		// Message 3 carries the cell, a null and a package; the cell's click then opens that
		// package.
		Message grid = Message.obtain(wall.handler, 3, new ArrayList<Object>(Arrays.asList(cell, null, "com.two")));
		wall.handler.handleMessage(grid);
		cell.performClick();
		assertEquals("com.two",
				shadowOf(wall).getNextStartedActivity().getDataString());
		// openDefault reports a click with an empty argument; closeAndNotify reports onClosed and
		// finishes the page.
		wall.openDefault();
		wall.closeAndNotify();
		assertTrue(wall.isFinishing());

		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).get();
		// The exit page reports onExit and finishes AdManager's activity, which here is host.
		exit.closeAndReport();
		assertTrue(host.isFinishing());
		assertEquals(Arrays.asList("onAdClicked com.one", "onAdClicked com.two",
				"onAdClicked ", "onClosed", "onExit"), rec.calls);
	}
}
