/*
 * Manages in-app billing and reports purchases to a server and to analytics. init stores the
 * activity, creates a BillingHelper, loads saved purchase records into the static cache and starts
 * a PendingCallbackThread. queryProducts and refreshInventory rebuild the products map under
 * purchaseLock, then post a runnable to the UI thread that asks the helper for inventory, with
 * results going to consumeListener. launchPurchase starts a purchase flow whose result goes to
 * purchaseListener. recordPurchase removes duplicate records, saves them and posts them to the
 * server, and the notify methods send results to the native, Unity or JS side.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import com.utils.BillingHelper;
import com.utils.IabBroadcastReceiver;
import com.utils.PurchaseDetail;
import com.utils.QueryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is registered as a broadcast listener, so each received broadcast starts a purchases
 * query through onBroadcastReceived.
 */
public class BillingManager implements IabBroadcastReceiver.BroadcastListener {

    /**
     * Posted to the UI thread by refreshInventory. It copies the first count entries of each array
     * into a list and queries both lists in one call. Each count must not exceed its array's
     * length, or run throws ArrayIndexOutOfBoundsException.
     */
    public class InventoryRunnable implements Runnable {
        private  String[] ids;
        private int count;
        private String[] ids_two;
        private int count_two;
        public InventoryRunnable(String[] newids,int newcount,String[] yourids,int yourcount) {
            ids = newids;
            count = newcount;
            ids_two = yourids;
            count_two = yourcount;
        }

        @Override
        public void run() {
            ArrayList<String> skuList = new ArrayList<String>();
            for (int i=0;i<count;i++)
            {
                skuList.add(ids[i]);
            }

            ArrayList<String> skuList_two = new ArrayList<String>();
            for (int i=0;i<count_two;i++)
            {
                skuList_two.add(ids_two[i]);
            }

            // A QueryException is caught and dropped, so in that case nothing reaches
            // consumeListener.
            if (billing!=null) {
                try {
                    billing.queryInventoryAsync(true,skuList,skuList_two, consumeListener);
                } catch (BillingHelper.QueryException e) {
                }
            }
        }
    }

    /**
     * The single-list form, used by queryProducts. It passes null as the second list.
     */
    public class ProductRunnable implements Runnable {
        private  String[] ids;
        private int count;

        public ProductRunnable(String[] newids,int newcount) {
            ids = newids;
            count = newcount;
        }

        @Override
        public void run() {
            ArrayList<String> skuList = new ArrayList<String>();
            for (int i=0;i<count;i++)
            {
                skuList.add(ids[i]);
            }
            if (billing!=null) {
                try {
                    billing.queryInventoryAsync(true,skuList,null, consumeListener);
                } catch (BillingHelper.QueryException e) {
                }
            }
        }
    }

    /**
     * Receives the results of the inventory and purchases queries. It gets this manager so it can
     * call back into it.
     */
    BillingHelper.QueryCallback consumeListener = new PurchaseQueryCallback(this);

    /**
     * Keyed by product id, so a later request for the same product replaces the earlier one.
     */
    public Map<String,PurchaseDetail> pendingRequests = new HashMap<String,PurchaseDetail>();

    // value如果不为0, 日志只发送一次
    void logEventOnce(String keyID, String eventID){
        if (keyID==null || eventID==null ||0 >= keyID.length() || 0 >= eventID.length())
            return;
        final SharedPreferences p = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        // A missing key reads as 0, which means this keyID was never logged.
        if (0==p.getInt(keyID, 0)) {
            SharedPreferences.Editor editor = p.edit();
            editor.putInt(keyID, 1);
            editor.apply();

            String event_str = ConfigStrings.decode("");
            // Only the part after the last occurrence of the separator is appended. If the
            // separator is absent, the whole eventID is appended.
            int minus_index = eventID.lastIndexOf(ConfigStrings.decode(""));
            if (-1!=minus_index)
            {
                event_str += eventID.substring(minus_index+1);
            }
            else
            {
                event_str += eventID;
            }

            // galdelia event
            if (AdPlugIn.getIsUseT() && AdManager.getInstance().isAllowed())
            {
                AdPlugIn.galdeliaEvent(event_str);
            }

            // The same counter value is sent as a user property to every enabled analytics sink
            // below.
            int payStatus = AdManager.getInstance().incrementTotalCount();

            if (AdPlugIn.getIsUseFiA()) {
                // launchPurchase adds ids for call types 0 and 2, and addPurchasedIds replaces the
                // whole set. Only ids in neither of these get this extra event.
                if (!purchasedIds.containsKey(eventID))
                    AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
                AdPlugIn.firebaseEvent(ConfigStrings.decode("")+event_str);
                AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(payStatus));
            }

            if (AdPlugIn.getIsUseTG()) {
                AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+event_str);
                JSONObject pay_status_props = new JSONObject();
                try {
                    pay_status_props.put(ConfigStrings.decode(""), payStatus);
                    AdPlugIn.setTGARoiAdUserProperties(pay_status_props);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (AdPlugIn.getIsUseF()) {
                AdPlugIn.facebookLogEvent(event_str);
                Bundle params = new Bundle();
                params.putInt(ConfigStrings.decode(""), payStatus);
                AdPlugIn.setFacebookUserProperties(params);
            }
        }
    }

    /**
     * Builds a cache record from the purchase's JSON, its signature, is_success and call_type. It
     * adds the record only if the key is new, saves the whole cache, then posts the purchase to
     * the server.
     */
    void recordPurchase(PurchaseDetail purchasedetail, int call_type, int is_success)
    {
        if(null == purchasedetail || null == cacheLock) {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }

        JSONObject cache_data = new JSONObject();
        try {
            cache_data.put(ConfigStrings.decode(""), 1);
            cache_data.put(ConfigStrings.decode(""), purchasedetail.getOriginalJson());
            cache_data.put(ConfigStrings.decode(""), purchasedetail.getSignature());
            cache_data.put(ConfigStrings.decode(""), is_success);
            cache_data.put(ConfigStrings.decode(""), call_type);

            // The lock is taken only around the check and insert, so two threads can't both see
            // the key as absent and both send.
            cacheLock.lock();
            String cache_key = purchasedetail.getOrderId();
            // If the order id is empty, the purchase time is used as the key. For example, a
            // purchase time of 1700 gives the key "1700".
            if (cache_key.isEmpty()) {
                cache_key = String.valueOf(purchasedetail.getPurchaseTime());
            }

            // An existing key returns at once. Because the cache is reloaded from preferences, a
            // record is sent to the server only once, even across restarts.
            if (cache.containsKey(cache_key)) {
                cacheLock.unlock();
                return;
            }

            cache.put(cache_key, cache_data);
            cacheLock.unlock();
            // Saving happens before the network call, so the record is on disk even if the send
            // fails.
            saveCache();
            sendPurchaseToServer(purchasedetail.getOriginalJson(), purchasedetail.getSignature(), call_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected QueryData manager;

    /**
     * Rebuilt on each query or refresh and read by sendPurchaseToServer. All access is guarded by
     * purchaseLock.
     */
    public Map<String,AdPlacement> products = new HashMap<String, AdPlacement>();

    static ReentrantLock cacheLock = new ReentrantLock();
    /**
     * Static, so it is shared by every BillingManager instance. It maps an order id or a purchase
     * time to a cached purchase record.
     */
    static Map<String,JSONObject> cache = new HashMap<String,JSONObject>();

    static Lock purchaseLock = new ReentrantLock();

    /**
     * Used as a set: each key maps to itself.
     */
    Map<String,String> purchasedIds = new HashMap<String,String>();

    private String appKey;
    /**
     * Gates queryProducts, refreshInventory and launchPurchase. None of the methods here set it.
     */
    boolean ready = false;
    Activity activity = null;
    BillingHelper billing = null;

    /**
     * Set by a query, a refresh or a purchase launch. While true, further calls are refused, and
     * nothing in this class clears it.
     */
    boolean inProgress = false;
    private  int requestCode = 10001;

    /**
     * isOwnPayload compares a purchase's payload with this value. The value is also passed to both
     * launch flows.
     */
    private String developerPayload = ConfigStrings.decode("");
    String currentProductId = "";

    IabBroadcastReceiver broadcastReceiver = null;

    private static BillingManager instance;
    private final long timeout = 120*1000;//120秒超时
    private final long retryDelay = 10*1000;//十秒重试
    boolean enabled = true;

    public BillingManager() {
    }

    /**
     * Lazily creates one shared instance on the first call. The public constructor still lets
     * other instances be made.
     */
    public static BillingManager getInstance()
    {
        if (instance == null)
        {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Every stored value is parsed as a JSON string. A JSONException ends the loop but keeps the
     * entries already read. The callback thread starts only after the cache is filled.
     */
    private void loadCache()
    {
        SharedPreferences p = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        Map<String,?> saved_purchase_record = p.getAll();

        cacheLock.lock();
        try {
            for ( Map.Entry<String,?> entry : saved_purchase_record.entrySet() ) {
                cache.put(entry.getKey(), new JSONObject((String)entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cacheLock.unlock();

        PendingCallbackThread callback_thread = new PendingCallbackThread(this);
        callback_thread.start();
    }

    /**
     * 将缓存同步写入 SharedPreferences.
     */
    final boolean saveCache()
    {
        if (null == cacheLock)
            return false;

        SharedPreferences p = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = p.edit();
        editor.clear();
        cacheLock.lock();
        for ( Map.Entry<String,JSONObject> cache_entry : cache.entrySet() ) {
            String cached_data_string = cache_entry.getValue().toString();
            editor.putString(cache_entry.getKey(), cached_data_string);
        }
        cacheLock.unlock();
        return editor.commit();
    }

    /**
     * Returns true when the remote config value is positive or the debug-server flag is on.
     */
    final boolean shouldUseServer()
    {
        if (AdPlugIn.getFrieBaseCfgLong(ConfigStrings.decode(""))>0 || AdPlugIn.getIsDebugPurchaseWithServer()) {
            return true;
        }
        return false;
    }

    /**
     * The stored launch count is only ever set to 1, so the first-launch events fire only on the
     * first call after install.
     */
    final void logFirstLaunch()
    {
        final SharedPreferences p = activity.getSharedPreferences(ConfigStrings.decode(""), Activity.MODE_PRIVATE);
        int launched_count = p.getInt(ConfigStrings.decode(""), 0);
        if (launched_count>0) {
            return;
        }

        SharedPreferences.Editor editor = p.edit();
        editor.putInt(ConfigStrings.decode(""), 1);
        editor.apply();

        if (AdPlugIn.getIsUseF()) {
            AdPlugIn.facebookLogEvent(ConfigStrings.decode(""));
        }

        if (AdPlugIn.getIsUseFiA()) {
            AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
        }
    }

    /**
     * 查询产品信息和价格
     */
    public void queryProducts(String[] newProductIds,int count){
        if (null != billing && ready && !inProgress)
        {
            inProgress = true;
            purchaseLock.lock();
            products.clear();
            for (int i=0;i<count;i++)
            {
                AdPlacement product = new AdPlacement();
                product.productId = newProductIds[i];
                products.put(product.productId, product);
            }
            purchaseLock.unlock();
            activity.runOnUiThread(new ProductRunnable(newProductIds, count));
        }
    }

    /**
     * A null payload, or one that differs, counts as not ours.
     */
    boolean isOwnPayload(PurchaseDetail purchasedetail)
    {
        String payload_str = purchasedetail.getDeveloperPayload();
        if (payload_str!=null && payload_str.equals(developerPayload)) {
            return true;
        }
        return false;
    }

    public void setAppKey(String newAppKey) {
        appKey = newAppKey;
    }

    /**
     * setAppKey must run before this, because appKey is read here. activity must be set before
     * loadCache, which opens preferences through it.
     */
    public void init(Activity newActivity)
    {
        activity = newActivity;
        billing = new BillingHelper(activity,appKey);
        billing.startSetup(new BillingSetupListener(this));

        loadCache();
    }

    /**
     * Builds a new PurchaseDetail from the type, original JSON and signature, so the stored entry
     * does not share the caller's object. A parse failure is only logged.
     */
    final void addPendingRequest(final PurchaseDetail purchasedetail)
    {
        try {
            PurchaseDetail tmp = new PurchaseDetail(purchasedetail.getItemType(),purchasedetail.getOriginalJson(), purchasedetail.getSignature());
            pendingRequests.put(purchasedetail.getProductId(), tmp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived() {
        try {
            billing.queryPurchasesAsync(consumeListener);
        } catch (BillingHelper.QueryException e) {
        }
    }

    /**
     * Replaces the whole set; it does not add to it.
     */
    public void addPurchasedIds(String[] purchasedIds_str,int count) {
        purchasedIds.clear();
        for (int i = 0; i < count; i++) {
            purchasedIds.put(purchasedIds_str[i], purchasedIds_str[i]);
        }
    }

    //查询产品信息和是否已经购买
    public void refreshInventory(String[] inapppurchaseIds,int inapppurchaseCount,String[] subscribeIds,int subscribeCount) {
        if (null != billing && ready && !inProgress) {
            inProgress = true;
            purchaseLock.lock();
            products.clear();
            for (int i = 0; i < inapppurchaseCount; i++) {
                AdPlacement product = new AdPlacement();
                product.productId = inapppurchaseIds[i];
                products.put(product.productId, product);
            }
            for (int j = 0; j < subscribeCount; j++) {
                AdPlacement product = new AdPlacement();
                product.productId = subscribeIds[j];
                products.put(product.productId, product);
            }
            purchaseLock.unlock();
            activity.runOnUiThread(new InventoryRunnable(inapppurchaseIds,inapppurchaseCount,subscribeIds,subscribeCount));
        }
    }

    public void launchPurchase(String newProductId,int callType)
    {
        // A rejected launch is reported at once as a failed, non-subscription result.
        if (null==billing || !ready || inProgress) {
            notifyPurchaseResult(newProductId, false, ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
            return;
        }

        // Call type 2 takes the subscription flow. Any other value takes the in-app flow.
        if ((0==callType) || (2==callType)) {
            purchasedIds.put(newProductId,newProductId);
        }

        currentProductId = newProductId;
        inProgress = true;
        try {
            if (2==callType)
            {
                billing.launchSubscriptionPurchaseFlow(activity,newProductId, requestCode, purchaseListener,developerPayload);
            }
            else
            {
                billing.launchPurchaseFlow(activity,newProductId, requestCode, purchaseListener,developerPayload);
            }
        }
        catch (BillingHelper.QueryException e)
        {
            notifyPurchaseResult(newProductId, false, ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
        }
    }

    /**
     * The host activity must forward its results here, or the helper never learns how a purchase
     * flow ended.
     */
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        if (null != billing) {
            billing.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the result to the bridge chosen by AdPlugIn.call_type. The native and JS paths get
     * only the id and the two flags; price, currency and JSON go only to Unity.
     */
    final void notifyPurchaseResult(String newProductId,Boolean success,String newPrice,String currency,String originJsonStr,Boolean isSubscription)
    {
        Log.d(ConfigStrings.decode(""), ConfigStrings.decode("")+newProductId+ConfigStrings.decode("")+success+ConfigStrings.decode("")+newPrice+ConfigStrings.decode("")+isSubscription);

        if (AdPlugIn.call_type == CallType.NATIVE)
        {
            AdPlugIn.nativePurchaseID(newProductId, success, isSubscription);
        }
        else if (AdPlugIn.call_type == CallType.UNITY)
        {
            if (AdPlugIn.callbackinterfaceforunity != null)
                AdPlugIn.callbackinterfaceforunity.onPurchaseResult(newProductId, success, newPrice, currency, originJsonStr,isSubscription);
            else
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
        else if(AdPlugIn.call_type == CallType.JS)
        {
            // 面对没有监听js的情况
            if ((null == AdPlugIn.callbackinterfaceforjs) || (null == AdPlugIn.jssubscribemap))
            {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }

            String functionName  = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
            if (functionName != null)
            {
                // The JS payload joins the id with 1 or 0 for success and 1 or 0 for subscription.
                // For example, a successful in-app purchase gives the id, then 1, then 0, joined
                // by the separators.
                String payParams = newProductId + ConfigStrings.decode("") + (success?1:0) + ConfigStrings.decode("") + (isSubscription?1:0);

                AdPlugIn.callbackinterfaceforjs.invokePurchaseResult(functionName, payParams);
            }
            else
            {
                Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else
        {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Sends prices to the same bridge selected by call_type. When the JS listener or map is
     * missing, it logs and returns without notifying.
     */
    void notifyProductPrice(String product_id, String currency_human_symbol, String iso_currency_code, boolean is_subscription)
    {
        if (AdPlugIn.call_type == CallType.NATIVE)
        {
            AdPlugIn.nativeGetProductPrice(product_id, currency_human_symbol, iso_currency_code, is_subscription);
        }
        else if (AdPlugIn.call_type == CallType.UNITY)
        {
            if (AdPlugIn.callbackinterfaceforunity != null)
                AdPlugIn.callbackinterfaceforunity.onProductPrice(product_id, currency_human_symbol, iso_currency_code, is_subscription);
            else
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
        else if(AdPlugIn.call_type == CallType.JS)
        {
            // 面对没有监听js的情况
            if ((null == AdPlugIn.callbackinterfaceforjs) || (null == AdPlugIn.jssubscribemap))
            {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }

            String functionName  = AdPlugIn.jssubscribemap.get(ConfigStrings.decode(""));
            if (functionName != null)
            {
                // The field order is the product id, then the subscription flag as 1 or 0, then
                // the currency symbol, then the ISO code.
                String payParams = product_id + ConfigStrings.decode("") + (is_subscription?1:0) + ConfigStrings.decode("") + currency_human_symbol + ConfigStrings.decode("") + iso_currency_code;
                AdPlugIn.callbackinterfaceforjs.invokeProductPrice(functionName, payParams);
            }
            else
            {
                Log.w(ConfigStrings.decode(""), ConfigStrings.decode(""));
            }
        }
        else
        {
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }

    /**
     * Needs both advertising info and an activity; otherwise it logs and returns. It posts a form
     * with two fields, the device and product JSON and the raw purchase data. The base URL depends
     * on the debug-server flag, and the suffix depends on whether purchase_type is 1.
     */
    void sendPurchaseToServer(String purchase_data, String signature, int purchase_type)
    {
        JSONObject request_arg = new JSONObject();
        AdvertisingIdClient.Info adInfo = AdPlugIn.getAdvertisInfo();

        if (null == adInfo || null == activity) {
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
            return;
        }
        else
        {
            try {
                request_arg.put(ConfigStrings.decode(""), adInfo.getId());
                request_arg.put(ConfigStrings.decode(""), activity.getApplicationContext().getPackageName());

                String adTrackingEnabled = ConfigStrings.decode("");
                if (adInfo.isLimitAdTrackingEnabled()) {
                    adTrackingEnabled = ConfigStrings.decode("");
                }
                request_arg.put(ConfigStrings.decode(""), adTrackingEnabled);

                request_arg.put(ConfigStrings.decode(""), String.valueOf(Build.VERSION.SDK_INT));
                // The version string joins versionName and versionCode with a separator.
                String version_str = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName + ConfigStrings.decode("")
                        + activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionCode;
                request_arg.put(ConfigStrings.decode(""), version_str);

                request_arg.put(ConfigStrings.decode(""), activity.getResources().getConfiguration().locale.getCountry());
                request_arg.put(ConfigStrings.decode(""), String.valueOf(Build.VERSION.RELEASE));
                request_arg.put(ConfigStrings.decode(""), String.valueOf(Build.ID));
                request_arg.put(ConfigStrings.decode(""), Locale.getDefault().toString());
                request_arg.put(ConfigStrings.decode(""), Build.MODEL);

                if (AdPlugIn.getIsUseTG()) {
                    // The ROI app id is sent when it is non-empty. Otherwise the main app id is
                    // sent.
                    if (!AdPlugIn.getTGARoiAppID().isEmpty()) {
                        request_arg.put(ConfigStrings.decode(""), AdPlugIn.getTGARoiAppID());
                    }
                    else{
                        request_arg.put(ConfigStrings.decode(""), AdPlugIn.getTGAMainAppID());
                    }
                    // 补充 tga distinct id
                    String wrapper_tga_id = ThinkingAnalyticsSDK.sharedInstance(activity, AdPlugIn.getTGAMainAppID()).getDistinctId();
                    // The distinct id comes from the main app's SDK instance. If an ROI app id is
                    // set, it is replaced with the one from that instance, and a null result
                    // becomes a fixed string.
                    if (!AdPlugIn.getTGARoiAppID().isEmpty()) {
                        wrapper_tga_id = ThinkingAnalyticsSDK.sharedInstance(activity, AdPlugIn.getTGARoiAppID()).getDistinctId();
                    }
                    if (null == wrapper_tga_id) {
                        wrapper_tga_id = ConfigStrings.decode("");
                    }
                    request_arg.put(ConfigStrings.decode(""), wrapper_tga_id);
                }

                // 补充所有价格
                JSONArray tmp_products_array = new JSONArray();
                // Holding the lock stops a concurrent query from clearing products while they are
                // iterated.
                purchaseLock.lock();
                Iterator iterator = products.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,AdPlacement> entry = (Map.Entry<String,AdPlacement>)iterator.next();
                    String key = (String)entry.getKey();
                    AdPlacement value = (AdPlacement)entry.getValue();
                    JSONObject tmp_product_obj = new JSONObject();
                    tmp_product_obj.put(ConfigStrings.decode(""), key);
                    // The amount is divided by 1000.0. For example, an amount of 4990 becomes
                    // "4.99".
                    tmp_product_obj.put(ConfigStrings.decode(""), String.valueOf(value.amount/1000.0));
                    tmp_product_obj.put(ConfigStrings.decode(""), value.currency);
                    tmp_products_array.put(tmp_product_obj);
                }
                purchaseLock.unlock();
                //将当前价格, 币种, id, 添加到request_arg 里
                request_arg.put(ConfigStrings.decode(""), tmp_products_array);

                request_arg.put(ConfigStrings.decode(""), signature);
                String purchased_server_url = ConfigStrings.decode("");

                if (AdPlugIn.getIsDebugPurchaseWithServer()) {
                    purchased_server_url = ConfigStrings.decode("");
                }
                if (purchase_type == 1) {
                    purchased_server_url += ConfigStrings.decode("");
                }else{
                    purchased_server_url += ConfigStrings.decode("");
                }

                okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                okhttp3.FormBody.Builder bodyBuilder = new okhttp3.FormBody.Builder();
                bodyBuilder.add(ConfigStrings.decode(""), request_arg.toString());
                bodyBuilder.add(ConfigStrings.decode(""), purchase_data);
                okhttp3.FormBody body = bodyBuilder.build();
                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.post(body);
                requestBuilder.url(purchased_server_url);

                // The call is queued asynchronously, so this method returns before the server
                // answers. ServerResponseCallback handles the reply.
                FirebasePerfOkHttpClient.enqueue(client.newCall(requestBuilder.build()), new ServerResponseCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    BillingHelper.QueryCompleteListener queryListener = new PurchaseListener(this);

    /**
     * Passed to both launch flows, so it receives each purchase result.
     */
    BillingHelper.PurchaseFinishedListener purchaseListener = new PurchaseResultHandler(this);
}
