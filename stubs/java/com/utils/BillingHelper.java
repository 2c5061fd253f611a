// Stand-in for the in-app billing helper (IabHelper) and the Play billing service behind it: answers unpaid.
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup succeeds, no product is known, nothing is owned, and every purchase ends as cancelled by the user.
 * Results come back on the main looper, in the order the calls were made.
 * Only a test's own call adds a product ({@link #addProductForTest}) or an owned purchase
 * ({@link #addOwnedPurchaseForTest}), or puts a purchase up for sale ({@link #addPurchaseForTest}); the test then
 * answers the purchase screen itself (the activity's onActivityResult with RESULT_OK and that answer) before the main
 * looper runs. A RESULT_OK answer that carries any purchase the store did not put up for sale fails verification.
 * As in the helper, every purchase is verified with the app's public key, and an empty key fails verification: a
 * purchase then ends with -1003, an inventory query with an owned purchase fails (-1003, no inventory), and buying
 * an owned item answers 7 (already owned) with no purchase.
 */
public class BillingHelper {

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;
    public static final int RESPONSE_BAD_RESPONSE = -1002;
    public static final int RESPONSE_VERIFICATION_FAILED = -1003;
    public static final int RESPONSE_UNKNOWN_PURCHASE_RESPONSE = -1006;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private static final String TAG = "BillingHelper";

    public static class QueryException extends Exception {
        public QueryException(String message) {
            super(message);
        }
    }

    public interface SetupFinishedListener {
        void onSetupFinished(QueryResult result);
    }

    public interface QueryCallback {
        void onQueryFinished(QueryResult result, QueryData data);
    }

    public interface QueryCompleteListener {
        void onQueryComplete(PurchaseDetail purchase, QueryResult result);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(QueryResult result, PurchaseDetail purchase);
    }

    // The store, for the process: products and owned purchases by sku. Empty unless a test fills it.
    private static final Map<String, ProductDetail> storeProducts = new LinkedHashMap<>();
    private static final Map<String, PurchaseDetail> storeOwned = new LinkedHashMap<>();
    private static final Map<String, PurchaseDetail> storeForSale = new LinkedHashMap<>();
    private static final Object STORE = new Object();

    /** Test only: makes the store know a product. */
    public static void addProductForTest(String itemType, String sku, String price, long priceAmountMicros,
                                         String currencyCode) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("productId", sku);
        o.put("type", itemType);
        o.put("price", price);
        o.put("price_amount_micros", priceAmountMicros);
        o.put("price_currency_code", currencyCode);
        synchronized (STORE) {
            storeProducts.put(sku, new ProductDetail(itemType, o.toString()));
        }
    }

    /** Test only: makes the store hold an owned purchase (the store's purchase JSON and its signature). */
    public static void addOwnedPurchaseForTest(String itemType, String purchaseJson, String signature) throws JSONException {
        PurchaseDetail p = new PurchaseDetail(itemType, purchaseJson, signature);
        synchronized (STORE) {
            storeOwned.put(p.getProductId(), p);
        }
    }

    /**
     * Test only: puts a purchase (the store's purchase JSON and its signature) up for sale, once, and gives the
     * purchase screen's answer that carries it: the Intent to hand to the activity's onActivityResult with RESULT_OK.
     */
    public static Intent addPurchaseForTest(String purchaseJson, String signature) throws JSONException {
        PurchaseDetail p = new PurchaseDetail(ITEM_TYPE_INAPP, purchaseJson, signature);
        synchronized (STORE) {
            storeForSale.put(p.getProductId(), p);
        }
        return new Intent().putExtra(RESPONSE_CODE, RESPONSE_OK).putExtra(INAPP_PURCHASE_DATA, purchaseJson)
                .putExtra(INAPP_DATA_SIGNATURE, signature);
    }

    /** Test only: empties the store again. */
    public static void clearForTest() {
        synchronized (STORE) {
            storeProducts.clear();
            storeOwned.clear();
            storeForSale.clear();
        }
    }

    private final String publicKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchaseFlow pendingFlow;

    private static class PurchaseFlow {
        final int requestCode;
        final String itemType;
        final PurchaseFinishedListener listener;

        PurchaseFlow(int requestCode, String itemType, PurchaseFinishedListener listener) {
            this.requestCode = requestCode;
            this.itemType = itemType;
            this.listener = listener;
        }
    }

    /**
     * The context is ignored; the helper uses it to bind to the Play billing service during setup,
     * which this stub never does.
     */
    public BillingHelper(Context context, String base64PublicKey) {
        this.publicKey = base64PublicKey;
    }

    /**
     * Always answers success without binding to any service; the helper reports an error when
     * billing is unavailable on the device.
     */
    public void startSetup(final SetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSetupFinished(new QueryResult(RESPONSE_OK, "Setup successful."));
                }
            }
        });
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryCallback callback) throws QueryException {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<String> skus = new ArrayList<>();
                if (moreItemSkus != null) {
                    skus.addAll(moreItemSkus);
                }
                if (moreSubsSkus != null) {
                    skus.addAll(moreSubsSkus);
                }
                QueryData data = queryStore(querySkuDetails, skus);
                if (callback != null) {
                    callback.onQueryFinished(inventoryResult(data), data);
                }
            }
        });
    }

    public void queryPurchasesAsync(final QueryCallback callback) throws QueryException {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QueryData data = queryStore(true, new ArrayList<String>());
                if (callback != null) {
                    callback.onQueryFinished(inventoryResult(data), data);
                }
            }
        });
    }

    private static QueryResult inventoryResult(QueryData data) {
        return data != null ? new QueryResult(RESPONSE_OK, "Inventory refresh successful.")
                : new QueryResult(RESPONSE_VERIFICATION_FAILED, "Error refreshing inventory (querying owned items).");
    }

    // Owned purchases, and the details of the owned and the asked-for skus the store knows; null (as the helper's
    // failed refresh gives no inventory) when an owned purchase fails verification.
    private QueryData queryStore(boolean querySkuDetails, List<String> skus) {
        QueryData data = new QueryData();
        synchronized (STORE) {
            for (PurchaseDetail p : storeOwned.values()) {
                if (!isVerified(p)) {
                    Log.w(TAG, "Purchase signature verification FAILED for sku " + p.getProductId());
                    return null;
                }
                data.addPurchase(p);
                skus.add(p.getProductId());
            }
            if (querySkuDetails) {
                for (String sku : skus) {
                    ProductDetail d = storeProducts.get(sku);
                    if (d != null) {
                        data.addProductDetail(d);
                    }
                }
            }
        }
        return data;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String extraData) throws QueryException {
        // The activity and extraData are ignored and no purchase screen opens; the helper starts
        // the store's screen from that activity and sends extraData as the developer payload.
        launchFlow(sku, ITEM_TYPE_INAPP, requestCode, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               PurchaseFinishedListener listener, String extraData) throws QueryException {
        launchFlow(sku, ITEM_TYPE_SUBS, requestCode, listener);
    }

    private void launchFlow(final String sku, String itemType, final int requestCode,
                            final PurchaseFinishedListener listener) throws QueryException {
        final PurchaseDetail owned;
        synchronized (STORE) {
            owned = storeOwned.get(sku);
        }
        if (owned != null) {
            // The store refuses to sell what is owned: the listener hears it at once, with no purchase (as the helper does).
            Log.d(TAG, "Purchase of " + sku + ": item already owned");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPurchaseFinished(new QueryResult(RESPONSE_ITEM_ALREADY_OWNED,
                                "Unable to buy item (item already owned)"), null);
                    }
                }
            });
            return;
        }
        final PurchaseFlow flow = new PurchaseFlow(requestCode, itemType, listener);
        startFlow(flow, sku);
        // The purchase screen: the user leaves it without paying.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (takeFlow(flow)) {
                    Log.d(TAG, "Purchase of " + sku + ": cancelled by the user");
                    Intent data = new Intent();
                    data.putExtra(RESPONSE_CODE, RESPONSE_USER_CANCELED);
                    deliver(flow, Activity.RESULT_CANCELED, data);
                }
            }
        });
    }

    /**
     * Only a pending purchase blocks a new call here; the helper refuses any async operation,
     * queries and consumes included, while another one is still running.
     */
    private synchronized void startFlow(PurchaseFlow flow, String sku) throws QueryException {
        if (pendingFlow != null) {
            throw new QueryException("Can't start a purchase of " + sku + ": another purchase is in progress.");
        }
        pendingFlow = flow;
    }

    private synchronized boolean takeFlow(PurchaseFlow flow) {
        if (flow == null || pendingFlow != flow) {
            return false;
        }
        pendingFlow = null;
        return true;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        PurchaseFlow flow;
        synchronized (this) {
            flow = pendingFlow;
        }
        if (flow == null || flow.requestCode != requestCode || !takeFlow(flow)) {
            return false;
        }
        deliver(flow, resultCode, data);
        return true;
    }

    // The purchase screen's answer, read as the store writes it.
    private void deliver(PurchaseFlow flow, int resultCode, Intent data) {
        if (data == null) {
            finish(flow, new QueryResult(RESPONSE_BAD_RESPONSE, "Null data in purchase result"), null);
            return;
        }
        int response = data.getIntExtra(RESPONSE_CODE, RESPONSE_OK);
        if (resultCode == Activity.RESULT_CANCELED) {
            // The helper answers a cancelled screen with its own code -1005, not the store's 1
            // used here.
            finish(flow, new QueryResult(RESPONSE_USER_CANCELED, "User canceled."), null);
            return;
        }
        if (resultCode != Activity.RESULT_OK || response != RESPONSE_OK) {
            int code = response != RESPONSE_OK ? response : RESPONSE_UNKNOWN_PURCHASE_RESPONSE;
            finish(flow, new QueryResult(code, "Problem purchasing item."), null);
            return;
        }
        String json = data.getStringExtra(INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
        if (json == null || signature == null) {
            finish(flow, new QueryResult(RESPONSE_BAD_RESPONSE, "Purchase data or signature missing"), null);
            return;
        }
        PurchaseDetail purchase;
        try {
            purchase = new PurchaseDetail(flow.itemType, json, signature);
        } catch (JSONException e) {
            finish(flow, new QueryResult(RESPONSE_BAD_RESPONSE, "Failed to parse purchase data."), null);
            return;
        }
        if (!takeSale(purchase) || !isVerified(purchase)) {
            finish(flow, new QueryResult(RESPONSE_VERIFICATION_FAILED,
                    "Signature verification failed for sku " + purchase.getProductId()), purchase);
            return;
        }
        synchronized (STORE) {
            storeOwned.put(purchase.getProductId(), purchase);
        }
        finish(flow, new QueryResult(RESPONSE_OK, "Success"), purchase);
    }

    private static void finish(PurchaseFlow flow, QueryResult result, PurchaseDetail purchase) {
        if (flow.listener != null) {
            flow.listener.onPurchaseFinished(result, purchase);
        }
    }

    public void consumeAsync(final PurchaseDetail purchase, final QueryCompleteListener listener) throws QueryException {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QueryResult result;
                synchronized (STORE) {
                    PurchaseDetail owned = purchase == null ? null : storeOwned.get(purchase.getProductId());
                    if (owned != null && owned.token.equals(purchase.token)) {
                        storeOwned.remove(purchase.getProductId());
                        result = new QueryResult(RESPONSE_OK, "Successful consume of sku " + purchase.getProductId());
                    } else {
                        result = new QueryResult(RESPONSE_ITEM_NOT_OWNED, "Error consuming: item not owned");
                    }
                }
                if (listener != null) {
                    listener.onQueryComplete(purchase, result);
                }
            }
        });
    }

    // The store issued only what a test put up for sale: exactly that purchase, once.
    private static boolean takeSale(PurchaseDetail purchase) {
        synchronized (STORE) {
            PurchaseDetail sale = storeForSale.get(purchase.getProductId());
            if (sale == null || !sale.getOriginalJson().equals(purchase.getOriginalJson())
                    || !sale.getSignature().equals(purchase.getSignature())) {
                return false;
            }
            storeForSale.remove(purchase.getProductId());
            return true;
        }
    }

    // A purchase is checked against the app's public key; as in the helper, a missing key, data or signature fails.
    private boolean isVerified(PurchaseDetail purchase) {
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(purchase.getOriginalJson())
                || TextUtils.isEmpty(purchase.getSignature())) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
