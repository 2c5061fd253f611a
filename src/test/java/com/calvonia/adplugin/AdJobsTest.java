/*
 * Drives the AdPlugIn static API the way the game does. It checks two things: the callbacks that
 * reach the game, through GameHost.messages(), and the impressions reported through
 * ImpressionsEmitter. Each test starts GameHost, calls the plug-in, then waits with await, which
 * keeps running the main looper because the loading threads post their results there. Each
 * expected message is a callback name, a space and the joined arguments, such as "onFinishReward
 * lr-1". AdManager is one shared instance, so @Before clears what earlier tests left in it and
 * @After undoes what a test set up.
 */
package com.calvonia.adplugin;

import static com.calvonia.adplugin.AdPlugIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubView;
import com.mopub.network.AdLoader;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ad jobs, from the game's calls through AdManager and its listeners to the ad stand-ins and back. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /** Ad units whose impression the ad stand-ins reported (what was shown). */
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /**
     * Runs on whatever thread reports the impression. The list is copy-on-write so the test thread
     * can read it while such threads add to it. Only the unit id is kept.
     */
    private final ImpressionListener impressions = (unit, data) -> shown.add(unit);

    private static AdManager ads() {
        return AdManager.getInstance();
    }

    /**
     * AdManager keeps its fields from test to test, so these are put back to an empty state before
     * each one.
     */
    @Before
    public void freshAdState() {
        AdManager m = ads();
        m.nativeAd = null;
        m.nativeAdLoaded = false;
        m.loadingLayout = null;
        m.lastInterstitialTimeMs = 0;
        m.interstitialShowIndex = 0;
        m.interstitialPlacement = null;
        m.backfillInterstitial = null;
        AdPlugIn.nativeBannerLoaded = false;
        // Added here and removed in stopLoadingThreads, so only the running test's list records
        // impressions.
        ImpressionsEmitter.addListener(impressions);
    }

    /** Ends the loading threads: each runs while its ads are the manager's current ones. */
    @After
    public void stopLoadingThreads() {
        removeBanner();
        AdManager m = ads();
        m.interstitialsByUnit = null;
        m.rewardUnitMap = null;
        m.nativeAd = null;
        // Puts back the GDPR and PPS settings that some tests change to the values the other tests
        // run with.
        setIsUseOwnGDPRDialog(true);
        setIsUsePPS(false);
        ImpressionsEmitter.removeListener(impressions);
    }

    /** Runs the main looper until done (the loading threads post there), at most 9 s. */
    private static void await(BooleanSupplier done) {
        // 9_000_000_000 ns is 9 s. The loop polls every 20 ms (20_000_000 ns) and, once time is
        // up, fails with every message seen so far.
        long end = System.nanoTime() + 9_000_000_000L;
        // The looper is idled before every check, the first one included, so work already posted
        // has run before done is first asked.
        for (ShadowLooper.idleMainLooper(); !done.getAsBoolean(); ShadowLooper.idleMainLooper()) {
            assertTrue("timed out: " + GameHost.messages(), System.nanoTime() < end);
            LockSupport.parkNanos(20_000_000L);
        }
    }

    private static void await(String message) {
        await(() -> GameHost.messages().contains(message));
    }

    private static long logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
    }

    private static void assertInOrder(String... expected) {
        int i = 0;
        for (String message : GameHost.messages()) {
            // Finds the expected messages as a subsequence: the index moves on only when a message
            // equals the next expected one, and other messages are skipped. With messages a, x, b
            // the list (a, b) passes with i = 2, while (b, a) fails with i = 1.
            i += i < expected.length && message.equals(expected[i]) ? 1 : 0;
        }
        assertEquals(GameHost.messages().toString(), expected.length, i);
    }

    @Test
    public void bannerLoadsShowsHidesIsTappedAndGoes() {
        GameHost.start();
        initBanner(new String[]{"bn-1"}, 1);
        await("onShowBanner ");
        assertEquals(1, ifSucFetchBanner());
        assertEquals(50, getBannerHeightPxHavePad()); // a phone at mdpi: 50 dp
        MoPubView banner = ads().bannerViews.get(0);
        hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Clicking the banner's child view is what reports onClickAd.
        banner.getChildAt(0).performClick();
        removeBanner();
        assertNull(banner.getParent());
        // After removeBanner the view is detached and the fetch check reads 0.
        assertEquals(0, ifSucFetchBanner());
        assertInOrder("onShowBanner ", "onClickAd ");
    }

    @Test
    public void failedBannerIsFetchedAgainAfterAMinute() {
        GameHost.start();
        initBannerCustomForJS("", 0, 1); // JS lists: their separator is hidden, so each character is one id
        await("onFailedBanner ");
        // A second fetch within a minute of the failed load does not load again, so the failure
        // count stays 1.
        fetchBanner();
        assertEquals(1, GameHost.messages().stream().filter("onFailedBanner "::equals).count());
        // Moving the recorded load time back 60 000 ms makes a minute appear passed, so the next
        // fetch loads again and fails a second time.
        ads().bannerLoadTimeMs -= 60_000;
        fetchBanner();
        assertEquals(2, GameHost.messages().stream().filter("onFailedBanner "::equals).count());
    }

    @Test
    public void listInterstitialIsFetchedAndShown() {
        GameHost.start();
        initIntersitial(new String[]{"li-1"});
        fetchBigAd();
        await("onFetchSucceededAd ");
        assertEquals(1, isBigAdAvailable());
        showBigAd();
        await("onHideAd ");
        assertInOrder("onFetchSucceededAd ", "onShowAd ", "onHideAd ");
        // The impression came from the listed unit, and showing used the ad up, so the check reads
        // 0 afterwards.
        assertEquals(Arrays.asList("li-1"), shown);
        assertEquals(0, isBigAdAvailable());
    }

    @Test
    public void keyedInterstitialLoadsByItselfAndShows() {
        GameHost.start();
        initIntersitialWithAnyForJS("k");
        // There is no fetch call: initializing the keyed unit starts its load by itself.
        await(() -> isBigAdAvailableWithAny() == 1 && isBigAdAvailableWithAnyInterval(0) == 1);
        // showBigAdWithAny returns the index of the shown unit as text, "0" for the only one.
        assertEquals("0", showBigAdWithAny());
        await("onHideAd ");
        assertInOrder("onFetchSucceededAd ", "onShowAd ", "onHideAd ");
        assertEquals(Arrays.asList("k"), shown);
    }

    @Test
    public void unfilledPlacementShowsTheAdMobBackFill() {
        GameHost.start();
        setBackFillAdmobInterstitial("admob-fill");
        initIntersitialWithPlacementForJS("", "s");
        await(() -> isBigAdAvailableWithPlacementInterval("s", 0) == 1);
        showBigAdWithPlacementInterval("s", 0);
        await("onHideAd ");
        // The empty placement list fails its fetch, yet a show still succeeds because the AdMob
        // backfill unit loaded.
        assertTrue(GameHost.messages().contains("onFetchFailedAd "));
        assertInOrder("onFetchSucceededAd ", "onShowAd ", "onHideAd ");
    }

    @Test
    public void listRewardedVideoRewardsThePlayer() {
        GameHost.start();
        initRewardVideo(new String[]{"lr-1"});
        fetchIncentivizedVideo();
        await(() -> ifSucFetchIncentivizedVideo() == 1);
        showIncentivizedVideo();
        await("onHideAd ");
        // The reward arrives between the audio start and the audio end, and onHideAd comes last.
        assertInOrder("onShowAd ", "onStartAudio ", "onFinishReward lr-1", "onFinishAudio ", "onHideAd ");
        assertEquals(0, ifSucFetchIncentivizedVideo());
    }

    @Test
    public void keyedRewardedVideoShowsBehindTheOverlay() {
        GameHost.start();
        setIsUseLoadingView(true);
        setLoadingViewText("One moment");
        initRewardVideoWithAnyForJS("r");
        await(() -> ifSucFetchIncentivizedVideoWithAny() == 1);
        showIncentivizedVideoWithAny();
        // Tasks run one at a time, at most 50, so the overlay can be checked while it is shown,
        // before the tasks that end the video and hide it.
        for (int i = 0; i < 50 && ads().loadingLayout == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, ads().loadingLayout.getVisibility());
        assertEquals("One moment", ads().loadingText.getText().toString());
        await("onHideAd ");
        assertEquals(View.GONE, ads().loadingLayout.getVisibility());
        assertInOrder("onShowAd ", "onStartAudio ", "onFinishReward r", "onFinishAudio ", "onHideAd ");
    }

    @Test
    public void nativeAdsRenderShowHideAndRefresh() {
        GameHost.start();
        initNativeAds("na-1", 300, 250, 1.0f);
        await(() -> isdNativeAdsCanShow() == 1);
        assertNotNull(ads().nativeAdContainer.findViewById(R.id.native_title));
        View nativeLayout = (View) ads().nativeAdContainer.getParent();
        showNativeAds();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, nativeLayout.getVisibility());
        hideNativeAds();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, nativeLayout.getVisibility());
        showNativeAds();
        hideAndRefreshNativeAds(); // within the refresh interval: hidden, kept
        assertEquals(1, isdNativeAdsCanShow());
        showNativeAds();
        // With an interval of 0 the ad is dropped at once, so the check reads 0, and a new one is
        // loaded.
        hideAndRefreshNativeAdsInterval(0);
        assertEquals(0, isdNativeAdsCanShow());
        await(() -> isdNativeAdsCanShow() == 1);

        initNativeBanner("nb-1"); // the AdMob native banner
        ShadowLooper.idleMainLooper();
        assertEquals(1, ifSucFetchNativeBanner());
        showNativeBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, AdPlugIn.adView.getVisibility());
        hideNativeBanner();
        assertEquals(View.GONE, AdPlugIn.adView.getVisibility());
    }

    @Test
    public void aNativeAdWiderThanTheScreenIsShrunkToFit() {
        int screenWidth = GameHost.start().getResources().getDisplayMetrics().widthPixels;
        // An ad twice the screen width is shrunk to the screen width with its ratio kept: 100 ×
        // screen / (2 × screen) = 50 high. The scale stays 1, so the fit comes from the layout
        // size alone.
        initNativeAds("na-wide", 2 * screenWidth, 100, 1.0f);
        ShadowLooper.idleMainLooper();
        View container = ads().nativeAdContainer;
        assertEquals(screenWidth, container.getLayoutParams().width);
        assertEquals(50, container.getLayoutParams().height);
        assertEquals(1.0f, container.getScaleX(), 0f);
        assertEquals(1.0f, container.getScaleY(), 0f);
    }

    @Test
    public void adMobStartInterstitialLoadsAndShows() {
        GameHost.start();
        initStartInterstitialAdmob("admob-app", "admob-start");
        await("onFetchSucceededAd ");
        assertEquals(1, isStartInterstitialAdmobCanShow());
        showStartInterstitialAdmob();
        await("onHideAd ");
        assertInOrder("onFetchSucceededAd ", "onShowAd ", "onHideAd ");
        assertEquals(0, isStartInterstitialAdmobCanShow());
    }

    @Test
    public void amazonBidKeywordsGoOnTheBanners() {
        GameHost.start();
        initBanner(new String[]{"az-b"}, 1);
        await("onShowBanner ");
        initAmazon("", "slot-0");
        initAmazonWithTestMode("amzn-key", "slot-7");
        ShadowLooper.idleMainLooper();
        assertEquals(1, logs("MoPub", "banner loadAd az-b keywords null")); // no app key: no bid, no new load
        assertEquals(1, logs("MoPub", "banner loadAd az-b keywords amzn_slot:slot-7,amzn_size:320x50"));
        // initAmazonWithTestMode turns on both logging and testing for the key it is given.
        assertEquals(1, logs("AmazonAPS", "loadAd app key amzn-key logging=true testing=true"));
    }

    @Test
    public void gdprResultSetsConsentAndAsksForOwnDialog() {
        GameHost.start();
        initBanner(new String[]{"gd-b"}, 1);
        setGDPRResult(0);
        // With the plug-in's own dialog in use, the result is taken as given: 0, then 1.
        assertEquals(0, getIsGDPROK());
        setGDPRResult(1);
        assertEquals(1, getIsGDPROK());
        // Two dialog requests are expected, each with canChange 0 and two empty urls.
        assertInOrder("onShowGdprDialog 0,,", "onShowGdprDialog 0,,");
        setIsUseOwnGDPRDialog(false);
        setGDPRResult(0);
        // Without the own dialog, a result of 0 leaves consent at 1.
        assertEquals(1, getIsGDPROK());
    }

    @Test
    public void withPpsTheHighestPricedReadyUnitIsShown() {
        GameHost.start();
        setIsUsePPS(true);
        initIntersitialWithAny(new String[]{"pp-a", "pp-b"});
        initRewardVideoWithAny(new String[]{"pv-a"});
        await(() -> isBigAdAvailableWithPlacement("0") == 1 && isBigAdAvailableWithPlacement("1") == 1
                && ifSucFetchIncentivizedVideoWithAny() == 1);
        AdLoader.getMapAdPrice().put("pp-b", 2.0); // bid above the plain one
        // With PPS the ready unit with the higher price is shown: pp-b at 2.0, which is index 1.
        assertEquals("1", showBigAdWithAny());
        await("onHideAd ");
        showIncentivizedVideoWithAny();
        await(() -> shown.size() == 2);
        assertEquals(Arrays.asList("pp-b", "pv-a"), shown);
    }

    // The rules the jobs rest on.

    @Test
    public void interstitialWaitsTheIntervalSinceTheLast() {
        GameHost.start();
        initIntersitialWithPlacement(new String[]{"iv-1"}, new String[]{"pause"}, 1);
        await(() -> isBigAdAvailableWithPlacementInterval("pause", 0) == 1);
        setShowInterstitialInterval(30);
        // 30 s have not passed since the load, so the plain check says no although the interval-0
        // check above said yes.
        assertEquals(0, isBigAdAvailableWithPlacement("pause"));
        // Moving the load time back 30 000 ms makes the full interval appear passed.
        ads().interstitialLoadMs -= 30_000;
        assertEquals(1, isBigAdAvailableWithPlacement("pause"));
        showBigAdWithPlacement("pause");
        await("onHideAd ");
        await(() -> isBigAdAvailableWithPlacementInterval("pause", 0) == 1);
        // After the show and the new load, the 30 s wait applies again.
        assertEquals(0, isBigAdAvailableWithPlacement("pause"));
    }

    @Test
    public void unitListsSavedFromRemoteConfigReplaceTheGamesOwn() {
        GameHost.start();
        interstitialUnitIds = "cfg-unit";
        try {
            initIntersitialWithAny(new String[]{"game-unit", "game-unit-2"});
            ShadowLooper.idleMainLooper();
            assertEquals(1, ads().interstitialsByUnit.size()); // the saved list has one unit, the game's two
        } finally {
            // Reset in finally, so a failed assertion does not leave the saved list in place for
            // later tests.
            interstitialUnitIds = "";
        }
    }

    @Test
    public void interstitialRotationWrapsAfterTheLastUnit() throws Exception {
        GameHost.start();
        initIntersitialWithAny(new String[]{"", ""});
        ads().interstitialIndex = 1;
        // Runs on a daemon thread with a 5 s limit, so a call that blocks fails the test instead
        // of hanging the run. With no unit ready the result is an empty string.
        FutureTask<String> pick = new FutureTask<>(AdPlugIn::showBigAdWithAny);
        Thread picker = new Thread(pick);
        picker.setDaemon(true);
        picker.start();
        assertEquals("", pick.get(5, TimeUnit.SECONDS));

        initIntersitialWithAny(new String[]{"ro-1", "ro-2"});
        await(() -> isBigAdAvailableWithPlacement("0") == 1 && isBigAdAvailableWithPlacement("1") == 1);
        ads().interstitialIndex = 1;
        // From index 1 the next show picks unit 1 and then wraps to 0. After both reload it goes
        // on with 1.
        assertEquals("1", showBigAdWithAny());
        assertEquals("0", showBigAdWithAny());
        await(() -> isBigAdAvailableWithPlacement("0") == 1 && isBigAdAvailableWithPlacement("1") == 1);
        assertEquals("1", showBigAdWithAny());
    }

    @Test
    public void placementsShowTheUnitsOfTheirTags() {
        GameHost.start();
        initIntersitialWithPlacement(new String[]{"pt-a", "pt-b"}, new String[]{"menu", "level"}, 2);
        initRewardVideoWithPlacement(new String[]{"pr-a", "pr-b"}, new String[]{"coins", "life"}, 2);
        await(() -> isBigAdAvailableWithPlacement("level") == 1
                && ifSucFetchIncentivizedVideoWithPlacement("life") == 1);
        // A unit id is not a placement tag, so asking by pt-b finds nothing.
        assertEquals(0, isBigAdAvailableWithPlacement("pt-b"));
        showBigAdWithPlacement("level");
        showIncentivizedVideoWithPlacement("life");
        await("onFinishReward pr-b");
        // Tags match units by position: level belongs to pt-b and life to pr-b.
        assertEquals(Arrays.asList("pt-b", "pr-b"), shown);
    }

    @Test
    public void onlyAVideoWatchedToTheEndRewards() {
        GameHost.start();
        initRewardVideoWithPlacementForJS("n", "s");
        await(() -> ifSucFetchIncentivizedVideoWithPlacement("s") == 1);
        showIncentivizedVideoWithPlacement("s");
        showIncentivizedVideoWithPlacement("s"); // tapped twice: the video is gone for the second show
        await("onNotFinishReward n");
        new RewardedVideoHandler(ads()).onRewardedVideoClosed("n"); // closed before the end
        // Only the first show, watched to its end, rewards. The second show and the direct close
        // each report onNotFinishReward, and every one ends with onHideAd.
        assertInOrder("onFinishReward n", "onHideAd ", "onNotFinishReward n", "onHideAd ",
                "onNotFinishReward n", "onHideAd ");
    }

    @Test
    @Config(qualifiers = "large-xhdpi")
    public void bannersGoTopOrBottomAndAre50Or90DpHigh() {
        GameHost.start();
        initBannerCustom(new String[]{"bp-top"}, 1, 0, 1);
        // initBannerCustom with these arguments puts the banner at the top.
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_TOP));
        MoPubView top = ads().bannerViews.get(0);
        initBanner(new String[]{"bp-bottom"}, 1);
        assertNull(top.getParent()); // the banners set up before are taken off the screen
        assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, rule(RelativeLayout.ALIGN_PARENT_TOP));
        await("onShowBanner ");
        // At xhdpi, with 2 px per dp, the 50 dp banner is 100 px, and the padded 90 dp is 180 px.
        assertEquals(100, getBannerHeightPx());
        assertEquals(180, getBannerHeightPxHavePad());
    }

    private static int rule(int verb) {
        // Reads the first banner's layout rule for the verb: RelativeLayout.TRUE when it is set
        // without an anchor, 0 when it is unset.
        return ((RelativeLayout.LayoutParams) ads().bannerViews.get(0).getLayoutParams()).getRules()[verb];
    }
}
