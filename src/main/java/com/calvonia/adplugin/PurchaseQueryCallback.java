/*
 * Handles the result of a billing product query for BillingManager. A failed query sends one
 * failed price notice; a successful one holds BillingManager.purchaseLock while it first copies
 * price, currency and amount from each product detail into the matching AdPlacement, then walks
 * the products again to report prices and settle purchases. Products of one decoded type have
 * their purchase state reported, either through a server or locally with analytics sent once per
 * order id; other products are consumed unless listed in purchasedIds. The query data is then
 * stored on the manager.
 */
package com.calvonia.adplugin;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.utils.BillingHelper;
import com.utils.ProductDetail;
import com.utils.PurchaseDetail;
import com.utils.QueryData;
import com.utils.QueryResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseQueryCallback implements BillingHelper.QueryCallback {
    final BillingManager billingManager;

    PurchaseQueryCallback(BillingManager manager) {
        this.billingManager = manager;
    }

    @Override
    public void onQueryFinished(QueryResult result, QueryData data) {
        // Cleared before any other check, so it is reset on every path, including the early return
        // when billing is gone.
        this.billingManager.inProgress = false;
        if (this.billingManager.billing == null) {
            return;
        }
        if (result.isFailure()) {
            System.out.println(ConfigStrings.decode("") + result.getMessage());
            this.billingManager.notifyProductPrice(ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
        } else if (result.isSuccess()) {
            BillingManager.purchaseLock.lock();
            // First pass: copy price, currency and amount into each placement that has a detail;
            // products with no detail keep their old values.
            for (Map.Entry<String, AdPlacement> pair : this.billingManager.products.entrySet()) {
                String productId = pair.getKey();
                if (data.getProductDetail(productId) != null) {
                    ProductDetail detail = data.getProductDetail(productId);
                    String price = detail.getPrice();
                    AdPlacement place = pair.getValue();
                    place.price = price;
                    place.currency = detail.getCurrency();
                    place.amount = detail.getAmount();
                }
            }
            // Second pass: report each product's price, then settle its purchase according to the
            // product type.
            for (Map.Entry<String, AdPlacement> pair : this.billingManager.products.entrySet()) {
                String productId = pair.getKey();
                if (data.getProductDetail(productId) == null) {
                    System.out.println(ConfigStrings.decode(""));
                    // A product missing from the query gets a failed price notice carrying decoded
                    // strings instead of its id.
                    this.billingManager.notifyProductPrice(ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
                } else {
                    ProductDetail detail = data.getProductDetail(productId);
                    String price = detail.getPrice();
                    AdPlacement place = pair.getValue();
                    // The amount is divided by 1000 for the log; for example an amount of 4990000
                    // prints 4990.0.
                    System.out.println(ConfigStrings.decode("") + productId + ConfigStrings.decode("") + price + ConfigStrings.decode("") + place.amount + ConfigStrings.decode("") + (Double.valueOf(place.amount).doubleValue() / 1000.0d));
                    this.billingManager.notifyProductPrice(productId, "", price, true);
                    PurchaseDetail purchaseInfo = data.getPurchase(productId);
                    // Products of the type named by this decoded string keep their purchase; other
                    // types take the consume or report branches below.
                    if (detail.getType().equalsIgnoreCase(ConfigStrings.decode(""))) {
                        if (purchaseInfo == null) {
                            // No purchase for this product: report it as not owned, with decoded
                            // strings in place of the receipt and signature.
                            this.billingManager.notifyPurchaseResult(productId, Boolean.valueOf(false), place.currency, ConfigStrings.decode(""), ConfigStrings.decode(""), true);
                        } else {
                            // With a server, recordPurchase takes over and no local result is sent
                            // from here.
                            if (this.billingManager.shouldUseServer()) {
                                this.billingManager.recordPurchase(purchaseInfo, 2, 1);
                            } else {
                                if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()) {
                                    SharedPreferences UserPreferences = this.billingManager.activity.getSharedPreferences(ConfigStrings.decode(""), 0);
                                    // When the store has no entries at all, the order is only
                                    // marked as reported and no events are sent; events go out
                                    // only for later order ids not yet in the store.
                                    if (UserPreferences.getAll().isEmpty()) {
                                        SharedPreferences.Editor edit = UserPreferences.edit();
                                        edit.putInt(purchaseInfo.getOrderId(), 1);
                                        edit.apply();
                                    } else if (UserPreferences.getInt(purchaseInfo.getOrderId(), 0) == 0) {
                                        // Purchase not reported yet: send it to the enabled analytics services
                                        if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                            // Revenue sent is amount divided by 1000, the same
                                            // scale as in the log above.
                                            AdPlugIn.galdeliaPurchaseEvent(purchaseInfo.getProductId(), place.currency, 1, Double.valueOf(place.amount).doubleValue() / 1000.0d, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature());
                                        }
                                        if (AdPlugIn.getIsUseGA()) {
                                            GameAnalytics.addBusinessEventWithCurrency(place.currency, place.amount, "", purchaseInfo.getProductId(), "", purchaseInfo.getOriginalJson(), ConfigStrings.decode(""), purchaseInfo.getSignature());
                                        }
                                        SharedPreferences.Editor editor = UserPreferences.edit();
                                        editor.putInt(purchaseInfo.getOrderId(), 1);
                                        editor.apply();
                                        String thisEventName = ConfigStrings.decode("");
                                        // The event name is a decoded prefix plus the product id's
                                        // tail after its last separator, or the whole id when no
                                        // separator occurs.
                                        int indexSP = purchaseInfo.getProductId().lastIndexOf(ConfigStrings.decode(""));
                                        String skuNumber = purchaseInfo.getProductId();
                                        if (-1 != indexSP) {
                                            skuNumber = purchaseInfo.getProductId().substring(indexSP + 1);
                                        }
                                        String eventName = thisEventName + skuNumber;
                                        if (AdManager.getInstance().isAllowed()) {
                                            AdPlugIn.galdeliaEvent(eventName);
                                        }
                                        // The running purchase count from AdManager is sent as a
                                        // user property to each enabled service below.
                                        int iapTotal = AdManager.getInstance().incrementTotalCount();
                                        if (AdPlugIn.getIsUseFiA()) {
                                            // An extra decoded event fires only when this product
                                            // id is not yet in purchasedIds.
                                            if (!this.billingManager.purchasedIds.containsKey(purchaseInfo.getProductId())) {
                                                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
                                            }
                                            AdPlugIn.firebaseEvent(ConfigStrings.decode("") + eventName);
                                            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(iapTotal));
                                        }
                                        if (AdPlugIn.getIsUseTG()) {
                                            AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + eventName);
                                            JSONObject tgRoiObject = new JSONObject();
                                            // A JSONException here only skips the property update;
                                            // the event above has already been sent.
                                            try {
                                                tgRoiObject.put(ConfigStrings.decode(""), iapTotal);
                                                AdPlugIn.setTGARoiAdUserProperties(tgRoiObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (AdPlugIn.getIsUseF()) {
                                            AdPlugIn.facebookLogEvent(eventName);
                                            Bundle fbRoiBundle = new Bundle();
                                            fbRoiBundle.putInt(ConfigStrings.decode(""), iapTotal);
                                            AdPlugIn.setFacebookUserProperties(fbRoiBundle);
                                        }
                                    }
                                }
                                // Reported as owned whether or not analytics ran, but only on the
                                // non-server path.
                                this.billingManager.notifyPurchaseResult(productId, Boolean.valueOf(true), place.currency, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature(), true);
                            }
                            // Runs for every owned product of this type, after either the server
                            // or the local path.
                            this.billingManager.logFirstLaunch();
                        }
                    } else if (!this.billingManager.purchasedIds.containsKey(productId)) {
                        // Not in purchasedIds: an existing purchase is consumed asynchronously,
                        // with the outcome going to queryListener.
                        if (purchaseInfo != null) {
                            try {
                                this.billingManager.billing.consumeAsync(data.getPurchase(productId), this.billingManager.queryListener);
                            } catch (BillingHelper.QueryException ex) {
                            }
                        }
                    } else if (purchaseInfo == null) {
                        // Listed in purchasedIds but with no current purchase, so there is nothing
                        // to report.
                        continue;
                    } else if (this.billingManager.shouldUseServer()) {
                        // Uses the arguments 1, 1, where the kept type above passes 2, 1.
                        this.billingManager.recordPurchase(purchaseInfo, 1, 1);
                    } else {
                        this.billingManager.notifyPurchaseResult(productId, Boolean.valueOf(true), place.currency, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature(), true);
                    }
                }
            }
            BillingManager.purchaseLock.unlock();
            // Stored only after a successful query, once the lock is released.
            this.billingManager.manager = data;
        }
    }
}
