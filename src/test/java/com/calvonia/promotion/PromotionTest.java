/*
 * Tests the promotion side in four parts. VideoActivity's click, close and back paths each act on
 * VideoManager's shared player. PromoDownloader saves an image and records its version in
 * PromoFiles. The game's push-ad screen and its config fetch are started through AdPlugIn. setUp
 * makes the recorder AdManager's static callback and gives VideoManager a fresh ready player,
 * because each video test checks whether that player was released. The last two tests expect the
 * push ad to stop, once at a missing layout resource and once at a config that does not load.
 */
package com.calvonia.promotion;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;

import com.calvonia.adplugin.AdPlugIn;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.RecordingCallback;
import com.calvonia.adplugincore.VideoManager;
import com.sun.net.httpserver.HttpServer;
import com.syvovo.block.puzzle.free.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private final RecordingCallback rec = new RecordingCallback();

	@Before
	public void setUp() {
		AdManager.callback = rec;
		VideoManager.getInstance().player = new MediaPlayer();
		VideoManager.getInstance().ready = true;
	}

	private VideoActivity video(Intent intent) {
		// create() only: the activity is never started or resumed, so tests call its handlers
		// directly.
		return Robolectric.buildActivity(VideoActivity.class, intent).create().get();
	}

	@Test
	public void clickedVideoOpensItsTargetAndIsNoLongerReady() {
		// Opening releases the player, clears ready and reports the click twice, the second time
		// with the target, which is null for an empty Intent.
		video(new Intent()).openVideo();
		assertNull(VideoManager.getInstance().player);
		assertFalse(VideoManager.getInstance().ready);
		assertEquals(Arrays.asList("onVideoClicked", "onVideoClicked null"), rec.calls);
	}

	@Test
	public void closedVideoIsReleasedUnlessItIsALocalOne() {
		video(new Intent()).closeVideo();
		assertNull(VideoManager.getInstance().player);
		assertFalse(VideoManager.getInstance().ready);
		// A ready player is put back so that the back path can be checked on its own.
		VideoManager.getInstance().player = new MediaPlayer();
		VideoManager.getInstance().ready = true;
		// With this extra set, back only pauses, keeping the player and the ready flag.
		video(new Intent().putExtra("", true)).onBackPressed();
		assertNotNull(VideoManager.getInstance().player);
		assertTrue(VideoManager.getInstance().ready);
		assertEquals(Arrays.asList("onVideoClosed", "onVideoPaused"), rec.calls);
	}

	@Test
	public void pushAdImageIsDownloadedAndItsVersionKept() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		File image = File.createTempFile("promo", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[5000]);
		}
		final String[] saved = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		// Downloads from a local file URL. Success and error both count down, so the await ends
		// either way and the size check shows which one happened.
		new PromoDownloader(host, image.toURI().toString(), new PromoDownloader.DownloadCallback() {
			public void onSuccess(String url, String imagePath) { saved[0] = imagePath; done.countDown(); }
			public void onError(String url, int errorType) { done.countDown(); }
		}).download(true, "com.promo", 2);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(5000, new File(saved[0]).length());
		// Polls for the entry for up to five seconds, 50 times 100 ms.
		for (int i = 0; i < 50 && !PromoFiles.primaryEntries.containsKey("com.promo"); i++) {
			Thread.sleep(100); // the entry is saved after the callback
		}
		assertEquals(2, PromoFiles.primaryEntries.get("com.promo").version);
	}

	@Test
	public void theGamesPushAdScreenStopsAtItsHiddenLayout() {
		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		AdPlugIn.showLocalPushAd("/data/promo.png", "com.other.game", 1);
		ShadowLooper.idleMainLooper();
		Intent screen = Shadows.shadowOf(game).getNextStartedActivity();
		assertEquals(PromotionActivity.class.getName(), screen.getComponent().getClassName());
		// Its layout's name is hidden: setContentView(0) fails before the image's click and the close button are set.
		assertThrows(Resources.NotFoundException.class,
				() -> Robolectric.buildActivity(PromotionActivity.class, screen).create());
	}

	@Test
	public void theGamesPushAdConfigIsFetchedAndStopsAtItsHiddenCharset() throws Exception {
		CountDownLatch fetched = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/promo.xml", exchange -> {
			byte[] body = "<promotions/>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counts down only after the body is sent, so the await proves that the plug-in
			// fetched the file.
			fetched.countDown();
		});
		server.start();
		try {
			Robolectric.buildActivity(UnityPlayerActivity.class).setup();
			// 2: the game's URL as it is (the other kinds wrap it in a hidden format)
			AdPlugIn.addPushAd("http://127.0.0.1:" + server.getAddress().getPort() + "/promo.xml", 2);
			assertTrue(fetched.await(10, TimeUnit.SECONDS));
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
		// The text's charset name is hidden, so the config does not load: the push ad's listener logs status 1.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("").stream().noneMatch(l -> l.msg.equals("1")); i++) {
			Thread.sleep(100);
		}
		assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(l -> l.msg.equals("1")));
	}
}
