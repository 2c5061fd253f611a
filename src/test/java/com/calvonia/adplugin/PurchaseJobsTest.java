package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvovo.block.puzzle.free.UnityPlayerActivity;
import com.utils.BillingHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The purchase jobs, from the game's calls through BillingManager to the billing stand-in and back to the game. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private static final String GEMS = "gem.pack_1";
    private static final String NO_ADS = "remove_ads";
    private static final String VIP = "vip.month";

    @Before
    public void emptyStoreAndBilling() {
        BillingHelper.clearForTest();
        BillingManager billing = BillingManager.getInstance();
        billing.ready = false;
        billing.inProgress = false;
        billing.purchasedIds.clear();
        billing.products.clear();
        BillingManager.cacheLock.lock();
        BillingManager.cache.clear();
        BillingManager.cacheLock.unlock();
    }

    @After
    public void gameSettingsBack() {
        AdPlugIn.setIsDebugPurchaseWithServer(false);
        AdPlugIn.setIsUseGA(false);
    }

    @Test
    public void billingIsSetUpAtStart() {
        UnityPlayerActivity activity = GameHost.start();

        BillingManager billing = BillingManager.getInstance();
        assertTrue(billing.ready);
        assertSame(activity, billing.activity);
        assertNotNull(billing.broadcastReceiver);
    }

    @Test
    public void productInfoReachesTheGameForEachProductAlsoAnUnknownOne() throws Exception {
        GameHost.start();
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, GEMS, "$0.99", 990000, "USD");

        AdPlugIn.getAllProductsInfo(new String[] {GEMS, "unknown.sku"}, 2);

        List<String> got = GameHost.messages();
        assertTrue(got.contains("onProductPrice " + GEMS + ",,$0.99,true"));
        assertTrue(got.contains("onProductPrice false")); // ("", "", "", false): the id is a hidden string
        assertEquals(990, BillingManager.getInstance().products.get(GEMS).amount);
    }

    @Test
    public void aPurchaseTheUserLeavesUnpaidReportsFailure() throws Exception {
        startWithProducts();

        AdPlugIn.purchase(GEMS, 1);

        assertEquals(1, count("onPurchaseResult " + GEMS + ",false,,,,false"));
        assertFalse(BillingManager.getInstance().inProgress);
    }

    @Test
    public void aBoughtConsumableIsConsumedThenReported() throws Exception {
        UnityPlayerActivity activity = startWithProducts();

        buy(activity, GEMS, 1, purchase(GEMS, "GPA.1", ""));

        assertEquals(1, count("onPurchaseResult " + GEMS + ",true,USD,GPA.1,sig,false"));
        AdPlugIn.purchase(GEMS, 1); // consumed, so the store sells it again: this time the user leaves unpaid
        idle();
        assertEquals(1, count("onPurchaseResult " + GEMS + ",false,,,,false"));
    }

    @Test
    public void nonConsumablesAndSubscriptionsStayOwnedAndBuyingThemAgainReportsThemOwned() throws Exception {
        UnityPlayerActivity activity = startWithProducts();
        String noAds = purchase(NO_ADS, "GPA.2", "");
        String vip = purchase(VIP, "GPA.3", "");

        buy(activity, NO_ADS, 0, noAds);
        buy(activity, VIP, 2, vip);
        AdPlugIn.purchase(NO_ADS, 0);
        idle();
        AdPlugIn.purchase(VIP, 2);
        idle();

        List<String> got = GameHost.messages();
        assertTrue(got.contains("onPurchaseResult " + NO_ADS + ",true,USD," + noAds + ",sig,false"));
        assertTrue(got.contains("onPurchaseResult " + VIP + ",true,USD," + vip + ",sig,false"));
        assertTrue(got.contains("onPurchaseResult " + NO_ADS + ",true,USD," + noAds + ",sig,true"));
        assertTrue(got.contains("onPurchaseResult " + VIP + ",true,USD," + vip + ",sig,true"));
    }

    @Test
    public void aPurchaseMadeWithAnotherPayloadIsReportedFailed() throws Exception {
        UnityPlayerActivity activity = startWithProducts();
        String other = purchase(NO_ADS, "GPA.4", "another-payload");

        buy(activity, NO_ADS, 0, other);

        assertEquals(1, count("onPurchaseResult " + NO_ADS + ",false,USD," + other + ",sig,false"));
    }

    @Test
    public void restoreReportsOwnedDeclaredNonConsumablesAndConsumesOwnedConsumables() throws Exception {
        startWithProducts();
        String gems = purchase(GEMS, "GPA.5", "");
        String noAds = purchase(NO_ADS, "GPA.6", "");
        BillingHelper.addOwnedPurchaseForTest(BillingHelper.ITEM_TYPE_INAPP, gems, "sig");
        BillingHelper.addOwnedPurchaseForTest(BillingHelper.ITEM_TYPE_INAPP, noAds, "sig");

        AdPlugIn.declareNoneConsumableProducts(new String[] {NO_ADS}, 1);
        AdPlugIn.getAllProductsInfoNew(new String[] {GEMS, NO_ADS}, 2, new String[0], 0);
        idle();

        assertEquals(1, count("onPurchaseResult " + NO_ADS + ",true,USD," + noAds + ",sig,true"));
        assertEquals(1, count("onPurchaseResult " + GEMS + ",true,USD,GPA.5,sig,false"));
        AdPlugIn.getAllProductsInfoNew(new String[] {GEMS, NO_ADS}, 2, new String[0], 0);
        idle();
        assertEquals(2, count("onPurchaseResult " + NO_ADS + ",true,USD," + noAds + ",sig,true"));
        assertEquals(1, count("onPurchaseResult " + GEMS + ",true,USD,GPA.5,sig,false"));
    }

    @Test
    public void withServerVerificationThePurchaseIsKeptAndItsRequestBuiltUpToTheHiddenUrl() throws Exception {
        UnityPlayerActivity activity = startWithProducts();
        AdPlugIn.setIsDebugPurchaseWithServer(true);
        String noAds = purchase(NO_ADS, "GPA.7", "");
        long until = System.currentTimeMillis() + 10000; // the advertising id comes from a worker thread
        while (AdPlugIn.getAdvertisInfo() == null && System.currentTimeMillis() < until) {
            Thread.sleep(10);
        }
        // Held (reentrant) so that no resend thread picks the entry up and fails on the hidden URL meanwhile.
        BillingManager.cacheLock.lock();
        try {
            buy(activity, NO_ADS, 0, noAds);

            assertTrue(BillingManager.cache.containsKey("GPA.7"));
            assertFalse(GameHost.messages().stream().anyMatch(m -> m.startsWith("onPurchaseResult")));
            assertThrows(IllegalArgumentException.class,
                    () -> BillingManager.getInstance().sendPurchaseToServer(noAds, "sig", 1));
        } finally {
            BillingManager.cache.clear();
            BillingManager.cacheLock.unlock();
        }
    }

    @Test
    public void aPurchaseSendsTheBusinessEventUpToTheHiddenEventName() throws Exception {
        UnityPlayerActivity activity = startWithProducts();
        AdPlugIn.setIsUseGA(true);
        String noAds = purchase(NO_ADS, "GPA.8", "");

        buy(activity, NO_ADS, 0, noAds);

        assertTrue(ShadowLog.getLogsForTag("GameAnalytics").stream().anyMatch(log -> log.msg.contains(
                "business currency=USD amount=2990 itemType= itemId=" + NO_ADS + " cartType= receipt=" + noAds
                        + " store= signature=sig")));
    }

    // Starts the game with the store knowing two products and a subscription, their prices asked as the game does.
    private static UnityPlayerActivity startWithProducts() throws Exception {
        UnityPlayerActivity activity = GameHost.start();
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, GEMS, "$0.99", 990000, "USD");
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, NO_ADS, "$2.99", 2990000, "USD");
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_SUBS, VIP, "$4.99", 4990000, "USD");
        AdPlugIn.getAllProductsInfoNew(new String[] {GEMS, NO_ADS}, 2, new String[] {VIP}, 1);
        idle();
        return activity;
    }

    private static String purchase(String sku, String orderId, String payload) {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1,"
                + "\"purchaseToken\":\"token-" + orderId + "\",\"developerPayload\":\"" + payload + "\"}";
    }

    // The game buys; Android hands the store screen's answer, a purchase put up for sale, to the activity.
    private static void buy(UnityPlayerActivity activity, String sku, int type, String json) throws Exception {
        Intent answer = BillingHelper.addPurchaseForTest(json, "sig");
        AdPlugIn.purchase(sku, type);
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, answer);
        idle();
    }

    // After a consumable is reported, its analytics cut the product id after a hidden separator: lastIndexOf("") is
    // the id's length and substring(length + 1) throws on the main looper. That is where the job stops.
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                ShadowLooper.idleMainLooper();
                return;
            } catch (StringIndexOutOfBoundsException hiddenSeparator) {
                // the rest of the queue runs on the next round
            }
        }
    }

    private static long count(String message) {
        idle();
        return GameHost.messages().stream().filter(message::equals).count();
    }
}
