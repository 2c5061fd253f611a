package com.calvonia.adplugin;

import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

class ServerResponseCallback implements http.HttpCallback
{
    final BillingManager manager;
    ServerResponseCallback(BillingManager billingManager)
    {
        manager = billingManager;
    }
    @Override
    public void onFailure(http.HttpCall call, IOException e)
    {
        Log.e(ConfigStrings.getPlug(""), ConfigStrings.getPlug("") + e.toString());
    }

    @Override
    public void onResponse(http.HttpCall call, http.HttpResponse response) throws IOException
    {
        if (200 != response.code())
        {
            Log.w(ConfigStrings.getPlug(""), ConfigStrings.getPlug("") + response.code());
            return;
        }
        String resBody = response.body().string();
        try
        {
            JSONObject respJson = new JSONObject(resBody);
            if (null == BillingManager.cacheLock || !respJson.has(ConfigStrings.getPlug("")) || !respJson.has(ConfigStrings.getPlug("")))
            {
                Log.e(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                return;
            }
            int status = respJson.optInt(ConfigStrings.getPlug(""));
            String transactionId = respJson.optString(ConfigStrings.getPlug(""));
            if (0 == status || 2 == status)
            {
                BillingManager.cacheLock.lock();
                if (false == BillingManager.cache.containsKey(transactionId))
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                JSONObject cachedResp = BillingManager.cache.get(transactionId);
                if(false == cachedResp.has(ConfigStrings.getPlug("")))
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                int flags = cachedResp.getInt(ConfigStrings.getPlug(""));
                flags &= ~1;
                cachedResp.put(ConfigStrings.getPlug(""), flags);
                BillingManager.cache.put(transactionId, cachedResp);
                cachedResp.getInt(ConfigStrings.getPlug(""));
                int purchaseState = cachedResp.getInt(ConfigStrings.getPlug(""));
                Boolean completed = (0 != purchaseState);
                String productId = "";
                if (0 == (flags & 16))
                {
                    JSONObject cachedRespJson = new JSONObject(cachedResp.getString(ConfigStrings.getPlug("")));
                    productId = cachedRespJson.getString(ConfigStrings.getPlug(""));
                    flags |= 16;
                    cachedResp.put(ConfigStrings.getPlug(""), flags);
                    BillingManager.cache.put(transactionId, cachedResp);
                }
                else
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                }
                if (16 == flags)
                {
                    BillingManager.cache.remove(transactionId);
                }
                BillingManager.cacheLock.unlock();
                if (manager.saveCache())
                {
                    if (null != productId && false == productId.isEmpty())
                    {
                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(productId);
                        BillingManager.purchaseLock.unlock();
                        String currency = ConfigStrings.getPlug("");
                        if (null != product)
                        {
                            currency = product.currency;
                        }
                        manager.notifyPurchaseResult(productId, true, currency, cachedResp.getString(ConfigStrings.getPlug("")), cachedResp.getString(ConfigStrings.getPlug("")), completed);
                        BillingManager.logEventOnce(manager, transactionId, productId);
                    }
                }
                else
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                }
            }
            else
            {
                BillingManager.cacheLock.lock();
                if (false == BillingManager.cache.containsKey(transactionId))
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                    BillingManager.cacheLock.unlock();
                    return;
                }
                JSONObject cachedResp = BillingManager.cache.get(transactionId);

                cachedResp.getInt(ConfigStrings.getPlug(""));
                int purchaseState = cachedResp.getInt(ConfigStrings.getPlug(""));
                Boolean completed = (0 != purchaseState);
                String productId;
                JSONObject cachedRespJson = new JSONObject(cachedResp.getString(ConfigStrings.getPlug("")));
                productId = cachedRespJson.getString(ConfigStrings.getPlug(""));
                BillingManager.cache.remove(transactionId);
                BillingManager.cacheLock.unlock();
                if (manager.saveCache())
                {
                    if (null != productId && false == productId.isEmpty())
                    {
                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(productId);
                        BillingManager.purchaseLock.unlock();
                        String currency = ConfigStrings.getPlug("");
                        if (null != product)
                        {
                            currency = product.currency;
                        }
                        manager.notifyPurchaseResult(productId, false, currency, cachedResp.getString(ConfigStrings.getPlug("")), cachedResp.getString(ConfigStrings.getPlug("")), completed);
                    }
                }
                else
                {
                    Log.d(ConfigStrings.getPlug(""), ConfigStrings.getPlug(""));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            BillingManager.cacheLock.unlock();
        }
    }
}
