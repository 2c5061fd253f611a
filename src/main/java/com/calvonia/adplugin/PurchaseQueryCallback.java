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
        this.billingManager.inProgress = false;
        if (this.billingManager.billing == null) {
            return;
        }
        if (result.isFailure()) {
            System.out.println(ConfigStrings.decode("") + result.getMessage());
            this.billingManager.notifyProductPrice(ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
        } else if (result.isSuccess()) {
            BillingManager.purchaseLock.lock();
            for (Map.Entry<String, ProductInfo> pair : this.billingManager.products.entrySet()) {
                String productId = pair.getKey();
                if (data.getProductDetail(productId) != null) {
                    ProductDetail detail = data.getProductDetail(productId);
                    String price = detail.getPrice();
                    ProductInfo place = pair.getValue();
                    place.price = price;
                    place.currency = detail.getCurrency();
                    place.amount = detail.getAmount();
                }
            }
            for (Map.Entry<String, ProductInfo> pair2 : this.billingManager.products.entrySet()) {
                String productId2 = pair2.getKey();
                if (data.getProductDetail(productId2) == null) {
                    System.out.println(ConfigStrings.decode(""));
                    this.billingManager.notifyProductPrice(ConfigStrings.decode(""), ConfigStrings.decode(""), ConfigStrings.decode(""), false);
                } else {
                    ProductDetail detail2 = data.getProductDetail(productId2);
                    String price2 = detail2.getPrice();
                    ProductInfo place2 = pair2.getValue();
                    System.out.println(ConfigStrings.decode("") + productId2 + ConfigStrings.decode("") + price2 + ConfigStrings.decode("") + place2.amount + ConfigStrings.decode("") + (Double.valueOf(place2.amount).doubleValue() / 1000.0d));
                    this.billingManager.notifyProductPrice(productId2, "", price2, true);
                    PurchaseDetail purchaseInfo = data.getPurchase(productId2);
                    if (detail2.getType().equalsIgnoreCase(ConfigStrings.decode(""))) {
                        if (purchaseInfo == null) {
                            this.billingManager.notifyPurchaseResult(productId2, Boolean.valueOf(false), place2.currency, ConfigStrings.decode(""), ConfigStrings.decode(""), true);
                        } else {
                            if (this.billingManager.shouldUseServer()) {
                                this.billingManager.recordPurchase(purchaseInfo, 2, 1);
                            } else {
                                if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()) {
                                    SharedPreferences UserPreferences = this.billingManager.activity.getSharedPreferences(ConfigStrings.decode(""), 0);
                                    if (UserPreferences.getAll().isEmpty()) {
                                        SharedPreferences.Editor edit = UserPreferences.edit();
                                        edit.putInt(purchaseInfo.getOrderId(), 1);
                                        edit.apply();
                                    } else if (UserPreferences.getInt(purchaseInfo.getOrderId(), 0) == 0) {
                                        // Purchase not reported yet: send it to the enabled analytics services
                                        if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                                            AdPlugIn.galdeliaPurchaseEvent(purchaseInfo.getProductId(), place2.currency, 1, Double.valueOf(place2.amount).doubleValue() / 1000.0d, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature());
                                        }
                                        if (AdPlugIn.getIsUseGA()) {
                                            GameAnalytics.addBusinessEventWithCurrency(place2.currency, place2.amount, "", purchaseInfo.getProductId(), "", purchaseInfo.getOriginalJson(), ConfigStrings.decode(""), purchaseInfo.getSignature());
                                        }
                                        SharedPreferences.Editor edit2 = UserPreferences.edit();
                                        edit2.putInt(purchaseInfo.getOrderId(), 1);
                                        edit2.apply();
                                        String thisEventName = ConfigStrings.decode("");
                                        int indexSP = purchaseInfo.getProductId().lastIndexOf(ConfigStrings.decode(""));
                                        String skuNumber = purchaseInfo.getProductId();
                                        if (-1 != indexSP) {
                                            skuNumber = purchaseInfo.getProductId().substring(indexSP + 1);
                                        }
                                        String thisEventName2 = thisEventName + skuNumber;
                                        if (AdManager.getInstance().isAllowed()) {
                                            AdPlugIn.galdeliaEvent(thisEventName2);
                                        }
                                        int iapTotal = AdManager.getInstance().incrementTotalCount();
                                        if (AdPlugIn.getIsUseFiA()) {
                                            if (!this.billingManager.purchasedIds.containsKey(purchaseInfo.getProductId())) {
                                                AdPlugIn.firebaseEvent(ConfigStrings.decode(""));
                                            }
                                            AdPlugIn.firebaseEvent(ConfigStrings.decode("") + thisEventName2);
                                            AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(iapTotal));
                                        }
                                        if (AdPlugIn.getIsUseTG()) {
                                            AdPlugIn.TGAAdEvent(ConfigStrings.decode("") + thisEventName2);
                                            JSONObject tgRoiObject = new JSONObject();
                                            try {
                                                tgRoiObject.put(ConfigStrings.decode(""), iapTotal);
                                                AdPlugIn.setTGARoiAdUserProperties(tgRoiObject);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (AdPlugIn.getIsUseF()) {
                                            AdPlugIn.facebookLogEvent(thisEventName2);
                                            Bundle fbRoiBundle = new Bundle();
                                            fbRoiBundle.putInt(ConfigStrings.decode(""), iapTotal);
                                            AdPlugIn.setFacebookUserProperties(fbRoiBundle);
                                        }
                                    }
                                }
                                this.billingManager.notifyPurchaseResult(productId2, Boolean.valueOf(true), place2.currency, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature(), true);
                            }
                            this.billingManager.logFirstLaunch();
                        }
                    } else if (!this.billingManager.purchasedIds.containsKey(productId2)) {
                        if (purchaseInfo != null) {
                            try {
                                this.billingManager.billing.consumeAsync(data.getPurchase(productId2), this.billingManager.queryListener);
                            } catch (BillingHelper.QueryException ex) {
                            }
                        }
                    } else if (purchaseInfo == null) {
                        continue;
                    } else if (this.billingManager.shouldUseServer()) {
                        this.billingManager.recordPurchase(purchaseInfo, 1, 1);
                    } else {
                        this.billingManager.notifyPurchaseResult(productId2, Boolean.valueOf(true), place2.currency, purchaseInfo.getOriginalJson(), purchaseInfo.getSignature(), true);
                    }
                }
            }
            BillingManager.purchaseLock.unlock();
            this.billingManager.manager = data;
        }
    }
}
