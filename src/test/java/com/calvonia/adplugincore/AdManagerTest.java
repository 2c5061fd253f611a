/*
 * Exercises AdManager, the facade over the video, promotion and app-wall managers, on an
 * AssetActivity host, and records every callback in a RecordingCallback. Those managers are
 * singletons, so setUp first resets VideoManager's state and ready flag and PromotionManager's
 * pending dialog and fetched flag. It then points AdManager at the new host and recorder. Tests
 * trigger a feature, idle the main looper so posted work runs, and then read the next started
 * activity and the recorded calls.
 */
package com.calvonia.adplugincore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calvonia.appwall.ExitActivity;
import com.calvonia.promotion.PromotionActivity;
import com.calvonia.promotion.VideoActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private final RecordingCallback rec = new RecordingCallback();
	private AssetActivity host;
	private AdManager core;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(AssetActivity.class).setup().get();
		// These fields survive between tests in the singletons, so a video or dialog left from an
		// earlier test would make a feature look ready.
		VideoManager.getInstance().state = 0;
		VideoManager.getInstance().ready = false;
		PromotionManager.getInstance().pendingDialog = null;
		PromotionManager.getInstance().dialogFetched = false;
		core = AdManager.getInstance();
		core.setActivity(host);
		core.setCallback(rec);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		Intent i = shadowOf(host).getNextStartedActivity();
		// Gives the class name for an explicit intent and the data string for an implicit one, so
		// store and URL links compare by what they open; null when nothing was started.
		return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
	}

	@Test
	public void localPushAdStartsPromotionAndReportsStart() {
		core.showLocalPushAd("/data/ad.png", "com.other.game", 1);
		idle();
		assertEquals(PromotionActivity.class.getName(), started());
		assertEquals(Arrays.asList("onPromotionShown", "onPromotionOpened com.other.game"), rec.calls);
	}

	@Test
	public void pushAdVideoIsReadyWhenPreparedAndShownOnce() {
		String url = "http://promo.test/clip.mp4";
		// Registers a 1000 ms clip for this URL so that the shadow media player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		core.initPushAd();
		// what the push-ad config's video item leads to
		VideoManager.getInstance().prepareVideo(host, "com.promo", url, 640, 360);
		// Preparation completes only when the looper runs, so the ad is not ready until idle().
		assertFalse(core.isPushAdReady());
		idle();
		assertTrue(core.isPushAdReady());
		core.showPushAd();
		idle();
		assertEquals(VideoActivity.class.getName(), started());
		assertEquals(Arrays.asList("onVideoShown", "onVideoOpened com.promo"), rec.calls);
		// Showing uses up the prepared video, so it is not ready a second time.
		assertFalse(core.isPushAdReady());
	}

	@Test
	public void pushAdConfigThatFailsToLoadLetsTheNextFetchTry() throws Exception {
		core.initPushAd();
		// Port 1 on loopback refuses the connection, so the fetch fails. dialogFetched is set at
		// once and cleared by the failure; the loop polls for it for up to ten seconds, 100 times
		// 100 ms.
		core.fetchPushAd("http://127.0.0.1:1/config.xml", 2);
		assertTrue(PromotionManager.getInstance().dialogFetched);
		for (int i = 0; i < 100 && PromotionManager.getInstance().dialogFetched; i++) {
			Thread.sleep(100);
		}
		assertFalse(PromotionManager.getInstance().dialogFetched);
		assertFalse(core.isPushAdReady());
		// A failed config load reports nothing to the game's callback.
		assertTrue(rec.calls.isEmpty());
	}

	@Test
	public void localAndCrossPromotionVideosPlayFromAssets() throws Exception {
		host.addVideoAsset();
		// Every data source gets a 1000 ms clip, so the asset's file descriptor can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		core.initLocalVideo("clip.mp4", 640, 360);
		idle();
		assertTrue(core.isLocalVideoReady());
		core.showLocalVideo();
		assertEquals(VideoActivity.class.getName(), started());
		// The plain local video plays without any callback, while the cross-promotion one reports
		// shown and opened with its package.
		assertTrue(rec.calls.isEmpty());

		core.initCrossPromotionLocalVideo(host, "clip.mp4", "com.promo", 640, 360);
		idle();
		assertTrue(core.isCrossPromotionLocalVideoReady());
		core.showCrossPromotionLocalVideo();
		assertEquals(VideoActivity.class.getName(), started());
		assertEquals(Arrays.asList("onVideoShown", "onVideoOpened com.promo"), rec.calls);
	}

	@Test
	public void videosThatCannotBeOpenedAreNotPrepared() {
		core.initLocalVideo("missing.mp4", 640, 360);
		core.initCrossPromotionLocalVideo(host, "missing.mp4", "com.promo", 640, 360);
		VideoManager.getInstance().prepareVideo(host, "com.promo", "http://promo.test/missing.mp4", 640, 360);
		idle();
		// None of the three sources exists, so nothing is prepared.
		assertFalse(core.isLocalVideoReady());
	}

	@Test
	public void appWallThatNeverLoadedFallsBackToTheExitPage() {
		// Before any wall has loaded, the exit wall falls back to ExitActivity; initAppWall(0)
		// leaves the wall not ready, so showAppWall starts nothing.
		core.showExitAppWall();
		assertEquals(ExitActivity.class.getName(), started());
		core.initAppWall(0);
		assertFalse(AppWallManager.getInstance().isAppWallReady());
		core.showAppWall();
		assertNull(started());
		core.showExitAppWall();
		assertEquals(ExitActivity.class.getName(), started());
	}

	@Test
	public void storeLinksOpenStorePagesAndUrls() {
		AppWallManager.getInstance().openStoreApp("com.other.game");
		// The store links carry the package as their data, so the other game's id and the host's
		// own package are read back directly.
		assertEquals("com.other.game", started());
		AppWallManager.getInstance().openStore();
		assertEquals(host.getPackageName(), started());
		core.showRateApp("https://example.com/rate");
		assertEquals("https://example.com/rate", started());
	}
}
