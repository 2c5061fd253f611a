/*
 * Runs AdPlugIn's purchase calls through BillingManager and BillingHelper's test store, then
 * checks two things: what reaches the game through GameHost.messages(), and what BillingManager
 * keeps. Before each test, the store's products and owned purchases are emptied. So are
 * BillingManager's ready and in-progress flags, its purchased ids, its product map and its cache.
 * After each test, server verification is switched off again. A typical test starts the game,
 * registers products, asks their prices as the game does, then buys or restores and idles before
 * counting messages.
 */
package com.calvonia.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The purchase jobs, from the game's calls through BillingManager to the billing stand-in and back to the game. The
 * app's public key is a hidden string (""), so the helper verifies no purchase: each job that meets one stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {

    private static final String GEMS = "gem.pack_1";
    private static final String NO_ADS = "remove_ads";
    private static final String VIP = "vip.month";

    @Before
    public void emptyStoreAndBilling() {
        // BillingManager is a singleton and the test store outlives a test, so both are emptied
        // here or an earlier test's products and purchases would leak in.
        BillingHelper.clearForTest();
        BillingManager billing = BillingManager.getInstance();
        billing.ready = false;
        billing.inProgress = false;
        billing.purchasedIds.clear();
        billing.products.clear();
        // cache is guarded by cacheLock, so it is cleared only while the lock is held.
        BillingManager.cacheLock.lock();
        BillingManager.cache.clear();
        BillingManager.cacheLock.unlock();
    }

    @After
    public void gameSettingsBack() {
        // The debug-server flag is global to AdPlugIn; resetting it keeps one test's setting from
        // changing the next.
        AdPlugIn.setIsDebugPurchaseWithServer(false);
    }

    @Test
    public void billingIsSetUpAtStart() {
        UnityPlayerActivity activity = GameHost.start();

        BillingManager billing = BillingManager.getInstance();
        assertTrue(billing.ready);
        // Starting the game hands its activity to BillingManager and registers the broadcast
        // receiver.
        assertSame(activity, billing.activity);
        assertNotNull(billing.broadcastReceiver);
    }

    @Test
    public void productInfoReachesTheGameForEachProductAlsoAnUnknownOne() throws Exception {
        GameHost.start();
        // Prices are given in micros: 990000 for $0.99.
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, GEMS, "$0.99", 990000, "USD");

        AdPlugIn.getAllProductsInfo(new String[] {GEMS, "unknown.sku"}, 2);

        List<String> got = GameHost.messages();
        // A known product sends its id, an empty field, the formatted price and true.
        assertTrue(got.contains("onProductPrice " + GEMS + ",,$0.99,true"));
        assertTrue(got.contains("onProductPrice false")); // ("", "", "", false): the id is a hidden string
        // The kept amount is the micros divided by 1000: 990000 becomes 990.
        assertEquals(990, BillingManager.getInstance().products.get(GEMS).amount);
    }

    @Test
    public void aPurchaseTheUserLeavesUnpaidReportsFailure() throws Exception {
        startWithProducts();

        // No store answer is handed back, so the game gets one failure with empty store fields,
        // and inProgress is cleared so a later purchase can start.
        AdPlugIn.purchase(GEMS, 1);

        assertEquals(1, count("onPurchaseResult " + GEMS + ",false,,,,false"));
        assertFalse(BillingManager.getInstance().inProgress);
    }

    @Test
    public void aPaidPurchaseStopsAtItsSignatureCheckAndIsReportedFailedWithNothingKeptToSend() throws Exception {
        UnityPlayerActivity activity = startWithProducts();
        // Server verification is on, so the cache check below shows whether anything was kept
        // under order id GPA.1.
        AdPlugIn.setIsDebugPurchaseWithServer(true);
        String gems = purchase(GEMS, "GPA.1", "");

        buy(activity, GEMS, 1, gems);

        // -1003 (verification failed) comes with the purchase: the game hears a failure, with the store's data,
        // and no server verification is kept to send.
        assertEquals(1, count("onPurchaseResult " + GEMS + ",false,USD," + gems + ",sig,false"));
        assertFalse(BillingManager.getInstance().inProgress);
        assertFalse(BillingManager.cache.containsKey("GPA.1"));
    }

    @Test
    public void buyingAnOwnedItemIsReportedOwnedWithoutItsPurchase() throws Exception {
        startWithProducts();
        BillingHelper.addOwnedPurchaseForTest(BillingHelper.ITEM_TYPE_INAPP, purchase(NO_ADS, "GPA.2", ""), "sig");

        AdPlugIn.purchase(NO_ADS, 0);

        // 7 (already owned) comes with no purchase: reported as owned, with nothing of the store's data.
        assertEquals(1, count("onPurchaseResult " + NO_ADS + ",true,,,,true"));
    }

    @Test
    public void restoreOfOwnedItemsStopsAtTheInventorysSignatureCheck() throws Exception {
        startWithProducts();
        BillingHelper.addOwnedPurchaseForTest(BillingHelper.ITEM_TYPE_INAPP, purchase(GEMS, "GPA.5", ""), "sig");
        BillingHelper.addOwnedPurchaseForTest(BillingHelper.ITEM_TYPE_INAPP, purchase(NO_ADS, "GPA.6", ""), "sig");

        // NO_ADS is declared non-consumable before the restore query, so it is in purchasedIds
        // even though the query fails.
        AdPlugIn.declareNoneConsumableProducts(new String[] {NO_ADS}, 1);
        // 2 and 0 are the lengths of the in-app array and the subscription array.
        AdPlugIn.getAllProductsInfoNew(new String[] {GEMS, NO_ADS}, 2, new String[0], 0);

        // The whole query fails (-1003, no inventory): one failed price, nothing restored or consumed.
        assertEquals(1, count("onProductPrice false"));
        assertFalse(GameHost.messages().stream().anyMatch(m -> m.startsWith("onPurchaseResult")));
        assertTrue(BillingManager.getInstance().purchasedIds.containsKey(NO_ADS));
    }

    // Starts the game with the store knowing two products and a subscription, their prices asked as the game does.
    private static UnityPlayerActivity startWithProducts() throws Exception {
        UnityPlayerActivity activity = GameHost.start();
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, GEMS, "$0.99", 990000, "USD");
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_INAPP, NO_ADS, "$2.99", 2990000, "USD");
        BillingHelper.addProductForTest(BillingHelper.ITEM_TYPE_SUBS, VIP, "$4.99", 4990000, "USD");
        // In-app ids and subscription ids go in separate arrays, each followed by its count.
        AdPlugIn.getAllProductsInfoNew(new String[] {GEMS, NO_ADS}, 2, new String[] {VIP}, 1);
        idle();
        return activity;
    }

    private static String purchase(String sku, String orderId, String payload) {
        // The purchase token is built from the order id, so GPA.1 gives token-GPA.1. Values are
        // joined without escaping, so ids and payloads must not contain quotes.
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1,"
                + "\"purchaseToken\":\"token-" + orderId + "\",\"developerPayload\":\"" + payload + "\"}";
    }

    // The game buys; Android hands the store screen's answer, a purchase put up for sale, to the activity.
    private static void buy(UnityPlayerActivity activity, String sku, int type, String json) throws Exception {
        // Registers the purchase with signature sig and returns the Intent the store screen would
        // deliver.
        Intent answer = BillingHelper.addPurchaseForTest(json, "sig");
        AdPlugIn.purchase(sku, type);
        // 10001 is the request code the purchase flow waits on; RESULT_OK plus the answer resumes
        // that flow.
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, answer);
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static long count(String message) {
        idle();
        // Counts exact matches only, after idling so queued callbacks have posted; a message with
        // extra text is not counted.
        return GameHost.messages().stream().filter(message::equals).count();
    }
}
