/*
 * Handles the verification server's HTTP reply for one cached purchase. Network failures and
 * non-200 codes are only logged. A JSON body holding two required fields yields a status and a
 * transaction ID that select the BillingManager.cache entry: status 0 or 2 clears its
 * pending-server bit and, if the client was not told yet, sets bit 16 and reports success; any
 * other status removes the entry and reports failure. Cache edits are made under cacheLock and
 * saved with saveCache, and the client is notified only after a successful save, following the
 * same flag bits as PendingCallbackThread.
 */
package com.calvonia.adplugin;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ServerResponseCallback implements okhttp3.Callback
{
    final BillingManager manager;
    ServerResponseCallback(BillingManager billingManager)
    {
        manager = billingManager;
    }
    @Override
    public void onFailure(okhttp3.Call call, IOException e)
    {
        Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + e.toString());
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
    {
        // The body is not read for any other code; the entry keeps its flags for a later retry.
        if (200 != response.code())
        {
            Log.w(ConfigStrings.decode(""), ConfigStrings.decode("") + response.code());
            return;
        }
        String resBody = response.body().string();
        try
        {
            JSONObject respJson = new JSONObject(resBody);
            // With no cacheLock the shared cache is not in place, and the reply is ignored like
            // one lacking a required field.
            if (null == BillingManager.cacheLock || !respJson.has(ConfigStrings.decode("")) || !respJson.has(ConfigStrings.decode("")))
            {
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                return;
            }
            int status = respJson.optInt(ConfigStrings.decode(""));
            String transactionId = respJson.optString(ConfigStrings.decode(""));
            // Statuses 0 and 2 both count as accepted; any other value, e.g. 1, takes the
            // rejection branch.
            if (0 == status || 2 == status)
            {
                BillingManager.cacheLock.lock();
                // Each early return releases the lock itself, since the unlock further down is
                // skipped.
                if (false == BillingManager.cache.containsKey(transactionId))
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                JSONObject cachedResp = BillingManager.cache.get(transactionId);
                if(false == cachedResp.has(ConfigStrings.decode("")))
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                // Clearing bit 1 stops PendingCallbackThread from posting the purchase again, e.g.
                // flags 1 become 0 and 17 become 16.
                int flags = cachedResp.getInt(ConfigStrings.decode(""));
                flags &= ~1;
                cachedResp.put(ConfigStrings.decode(""), flags);
                BillingManager.cache.put(transactionId, cachedResp);
                cachedResp.getInt(ConfigStrings.decode(""));
                int purchaseState = cachedResp.getInt(ConfigStrings.decode(""));
                Boolean completed = (0 != purchaseState);
                String productId = "";
                // Bit 16 guards against a second report: if it is already set, productId stays
                // empty and no callback is made below.
                if (0 == (flags & 16))
                {
                    JSONObject cachedRespJson = new JSONObject(cachedResp.getString(ConfigStrings.decode("")));
                    productId = cachedRespJson.getString(ConfigStrings.decode(""));
                    flags |= 16;
                    cachedResp.put(ConfigStrings.decode(""), flags);
                    BillingManager.cache.put(transactionId, cachedResp);
                }
                else
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
                // As in PendingCallbackThread, only an entry with 16 as its sole bit is dropped,
                // e.g. 17 became 16 above and is removed, while 19 became 18 and stays.
                if (16 == flags)
                {
                    BillingManager.cache.remove(transactionId);
                }
                // Released before saving and notifying, so callbacks run without the cache lock.
                BillingManager.cacheLock.unlock();
                if (manager.saveCache())
                {
                    // An empty productId means bit 16 was already set, so nothing is reported.
                    if (null != productId && false == productId.isEmpty())
                    {
                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(productId);
                        BillingManager.purchaseLock.unlock();
                        String currency = ConfigStrings.decode("");
                        if (null != product)
                        {
                            currency = product.currency;
                        }
                        // completed comes from the stored purchase state, e.g. a state of 0 gives
                        // false.
                        manager.notifyPurchaseResult(productId, true, currency, cachedResp.getString(ConfigStrings.decode("")), cachedResp.getString(ConfigStrings.decode("")), completed);
                        manager.logEventOnce(transactionId, productId);
                    }
                }
                else
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            }
            else
            {
                // A rejected status removes the entry whatever its flags, so PendingCallbackThread
                // neither re-posts nor reports it.
                BillingManager.cacheLock.lock();
                if (false == BillingManager.cache.containsKey(transactionId))
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                JSONObject cachedResp = BillingManager.cache.get(transactionId);

                cachedResp.getInt(ConfigStrings.decode(""));
                int purchaseState = cachedResp.getInt(ConfigStrings.decode(""));
                Boolean completed = (0 != purchaseState);
                String productId;
                // Bit 16 is not consulted in this branch; the product ID is always parsed and the
                // failure is reported whenever the save succeeds.
                JSONObject cachedRespJson = new JSONObject(cachedResp.getString(ConfigStrings.decode("")));
                productId = cachedRespJson.getString(ConfigStrings.decode(""));
                BillingManager.cache.remove(transactionId);
                BillingManager.cacheLock.unlock();
                if (manager.saveCache())
                {
                    if (null != productId && false == productId.isEmpty())
                    {
                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(productId);
                        BillingManager.purchaseLock.unlock();
                        String currency = ConfigStrings.decode("");
                        if (null != product)
                        {
                            currency = product.currency;
                        }
                        // Passes false as the result and, unlike the accepted branch, does not
                        // call logEventOnce.
                        manager.notifyPurchaseResult(productId, false, currency, cachedResp.getString(ConfigStrings.decode("")), cachedResp.getString(ConfigStrings.decode("")), completed);
                    }
                }
                else
                {
                    Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // The error may come before locking, while parsing the body, or with the lock held,
            // e.g. a cached entry lacking a field, so it is released only if this thread holds it.
            if (BillingManager.cacheLock.isHeldByCurrentThread()) {
                BillingManager.cacheLock.unlock();
            }
        }
    }
}
