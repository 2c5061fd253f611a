/*
 * Endless background scan of BillingManager.cache that drives each cached purchase by its flag
 * bits. Under cacheLock, bit 1 entries are posted to the server again, bit 2 entries are removed,
 * and entries without bit 16 get a client callback built and bit 16 set; an entry whose flags are
 * exactly 16 is then removed. After unlocking, changes are saved with saveCache, and only if that
 * succeeds are the built callbacks sent through notifyPurchaseResult and logEventOnce. Each pass
 * waits 10 seconds if manager.enabled was set, else 2 minutes.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

class PendingCallbackThread extends Thread
{
    final BillingManager manager;
    PendingCallbackThread(BillingManager billingManager)
    {
        manager = billingManager;
    }
    @Override
    public void run()
    {
        super.run();
        while (true)
        {
            // Removals and callbacks are collected during the scan and applied afterwards, so the
            // map is not structurally changed while its entry set is being walked.
            List<String> purchasesToRemove = new ArrayList<>();
            List<JSONObject> callbacksToSend = new ArrayList<>();
            boolean saveCache = false;
            // Held across the scan and the removals; ServerResponseCallback takes the same lock,
            // so flags cannot change mid-pass.
            BillingManager.cacheLock.lock();
            for (Map.Entry<String, JSONObject> entry : BillingManager.cache.entrySet())
            {
                JSONObject value = entry.getValue();
                try
                {
                    int flags = value.getInt(ConfigStrings.decode(""));
                    // Bit 1 set: the purchase still awaits the server, so it is posted again on
                    // every pass and no other bit is acted on until the reply clears it.
                    if (1 == (flags & 1))
                    {
                        manager.sendPurchaseToServer(value.getString(ConfigStrings.decode("")), value.getString(ConfigStrings.decode("")), value.getInt(ConfigStrings.decode("")));
                    }
                    else
                    {
                        // Bit 2 drops the entry without any client callback.
                        if (2 == (flags & 2))
                        {
                            purchasesToRemove.add(entry.getKey());
                        }
                        else if (0 == (flags & 16))
                        {
                            // 构造 j 事件
                            value.getInt(ConfigStrings.decode(""));
                            // Reached only when bit 16 is unset, meaning the client has not been
                            // told; any non-zero stored state gives completed true.
                            final Boolean completed = 0 != value.getInt(ConfigStrings.decode(""));
                            final JSONObject respJson = new JSONObject(value.getString(ConfigStrings.decode("")));
                            final String productId = respJson.getString(ConfigStrings.decode(""));
                            JSONObject j = new JSONObject();
                            j.put(ConfigStrings.decode(""), productId);
                            j.put(ConfigStrings.decode(""), completed);
                            j.put(ConfigStrings.decode(""), value.getString(ConfigStrings.decode("")));
                            j.put(ConfigStrings.decode(""), value.getString(ConfigStrings.decode("")));
                            j.put(ConfigStrings.decode(""), entry.getKey());
                            callbacksToSend.add(j);
                            // Bit 16 records that the callback is queued, so later passes and
                            // ServerResponseCallback do not build it again; saveCache below
                            // persists the change.
                            flags |= 16;
                            value.put(ConfigStrings.decode(""), flags);
                            BillingManager.cache.put(entry.getKey(), value);
                            saveCache = true;
                        }
                        // Exact equality: only an entry whose sole bit is 16 is removed, e.g.
                        // flags 16 go while flags 20 (16 plus 4) stay; this includes an entry
                        // marked a few lines above.
                        if (16 == flags)
                        {
                            purchasesToRemove.add(entry.getKey());
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            if (!purchasesToRemove.isEmpty())
            {
                int removeCount = purchasesToRemove.size();
                for (int i = 0; i < removeCount; i++)
                {
                    BillingManager.cache.remove(purchasesToRemove.get(i));
                }
            }
            BillingManager.cacheLock.unlock();
            // Short-circuit: saveCache runs only if this pass changed something; if it returns
            // false the collected callbacks are not sent, and as bit 16 stays set in memory later
            // passes do not rebuild them.
            if ((!purchasesToRemove.isEmpty() || saveCache) && manager.saveCache())
            {
                for (int index = 0, callbacksToSendSize = callbacksToSend.size(); index < callbacksToSendSize; index++)
                {
                    JSONObject j = callbacksToSend.get(index);
                    try
                    {
                        String productId = j.getString(ConfigStrings.decode(""));
                        // purchaseLock guards manager.products and is held only for the lookup.
                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(productId);
                        BillingManager.purchaseLock.unlock();
                        // The currency falls back to a fixed default when the product is not in
                        // manager.products.
                        String currency = ConfigStrings.decode("");
                        if (product != null)
                        {
                            currency = product.currency;
                        }
                        // These cached purchases are always reported as successful, with completed
                        // taken from the stored state.
                        manager.notifyPurchaseResult(productId, true, currency, j.getString(ConfigStrings.decode("")), j.getString(ConfigStrings.decode("")), j.getBoolean(ConfigStrings.decode("")));
                        manager.logEventOnce(j.getString(ConfigStrings.decode("")), productId);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            try
            {
                // manager.enabled asks for a quick re-scan: it is cleared and the next wait is 10
                // seconds instead of 120.
                if (manager.enabled)
                {
                    manager.enabled = false;
                    Thread.sleep(10 * 1000);
                }

                else
                {
                    Thread.sleep(120 * 1000);
                }
            }
            catch (InterruptedException e)
            {
                // An interruption only cuts the sleep short; the loop keeps running.
                e.printStackTrace();
            }
        }
    }
}
