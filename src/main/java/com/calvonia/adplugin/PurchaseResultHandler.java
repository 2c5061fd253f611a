/*
 * Turns the billing helper's purchase-finished callback into one outcome per purchase for
 * BillingManager: either a notifyPurchaseResult report, or a recordPurchase call when the manager
 * says to use a server. Failures are reported as failed, except response code 7, which is treated
 * as a success. A successful purchase with an accepted payload and an id in purchasedIds is queued
 * as pending, then recorded or reported, and on the client route fanned out to the enabled
 * analytics services. Any other id is consumed instead. Product details come from the manager's
 * products map, read under the shared static purchaseLock.
 */
package com.calvonia.adplugin;

import static com.syvovo.block.puzzle.free.ConfigStrings.decode;
import static com.calvonia.adplugin.AdPlugIn.TGAAdEvent;
import static com.calvonia.adplugin.AdPlugIn.facebookLogEvent;
import static com.calvonia.adplugin.AdPlugIn.firebaseEvent;
import static com.calvonia.adplugin.AdPlugIn.firebaseSetUserProperty;
import static com.calvonia.adplugin.AdPlugIn.getIsTIS;
import static com.calvonia.adplugin.AdPlugIn.getIsUseF;
import static com.calvonia.adplugin.AdPlugIn.getIsUseFiA;
import static com.calvonia.adplugin.AdPlugIn.getIsUseGA;
import static com.calvonia.adplugin.AdPlugIn.getIsUseT;
import static com.calvonia.adplugin.AdPlugIn.getIsUseTG;
import static com.calvonia.adplugin.AdPlugIn.setFacebookUserProperties;
import static com.calvonia.adplugin.AdPlugIn.setTGARoiAdUserProperties;
import static com.calvonia.adplugin.AdPlugIn.galdeliaEvent;
import static com.calvonia.adplugin.AdPlugIn.galdeliaPurchaseEvent;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.gameanalytics.sdk.GameAnalytics;
import com.utils.BillingHelper;
import com.utils.PurchaseDetail;
import com.utils.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseResultHandler implements BillingHelper.PurchaseFinishedListener {
    /**
     * Every field read or written here belongs to this manager; the handler keeps no state of its
     * own between purchases.
     */
    final BillingManager manager;
    PurchaseResultHandler(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onPurchaseFinished(QueryResult result, PurchaseDetail info) {
        // Cleared before any early return, so every outcome, including a missing billing helper,
        // ends the in-progress state.
        this.manager.inProgress = false;

        if (manager.billing == null) {
            // Nothing from info is used here. The report is keyed by currentProductId, and decoded
            // constants fill the currency, JSON and signature arguments.
            manager.notifyPurchaseResult(manager.currentProductId, false, decode(""), decode(""), decode(""), false);
            return;
        }

        if (result.isFailure()) {
            // Every failure is logged with its response code and message before the branching
            // below.
            Log.e(decode(""), decode("") + result.getResponse() + decode("") + result.getMessage());
            // Response code 7 is the only failure handled as a success. It is recorded with status
            // 1, or reported with both the success flag and the last flag true; every other notify
            // call in this method passes false as that last flag.
            if (result.getResponse() == 7) {
                if (info != null) {
                    // The lock covers only the map lookup and is released before any report or
                    // record, so those calls run without holding it.
                    BillingManager.purchaseLock.lock();
                    AdPlacement product = manager.products.get(info.getProductId());
                    BillingManager.purchaseLock.unlock();
                    // The known and unknown product branches differ only in currency: the
                    // product's own, or a decoded constant.
                    if (product != null) {
                        if (manager.shouldUseServer()) {
                            // type is 2 when the item type matches the decoded string, ignoring
                            // case, and 1 otherwise; every recordPurchase call in this method uses
                            // the same rule.
                            int type = info.getItemType().equalsIgnoreCase(decode("")) ? 2 : 1;
                            manager.recordPurchase(info, type, 1);
                        } else {
                            manager.notifyPurchaseResult(info.getProductId(), true, product.currency, info.getOriginalJson(), info.getSignature(), true);
                        }
                    } else {
                        if (manager.shouldUseServer()) {
                            int type = info.getItemType().equalsIgnoreCase(decode("")) ? 2 : 1;
                            manager.recordPurchase(info, type, 1);
                        } else {
                            manager.notifyPurchaseResult(info.getProductId(), true, decode(""), info.getOriginalJson(), info.getSignature(), true);
                        }
                    }

                    // Runs after either the record or the report, but only for a matching item
                    // type.
                    if (info.getItemType().equalsIgnoreCase(decode(""))) {
                        manager.logFirstLaunch();
                    }
                } else {
                    // Even without purchase details, a code-7 result is still reported as a
                    // success, keyed by currentProductId.
                    manager.notifyPurchaseResult(manager.currentProductId, true, decode(""), decode(""), decode(""), true);
                }
            } else {
                // All other failures are reported as failed. The product's currency is used when
                // the id is in products, and currentProductId is used when info is null.
                if (info != null) {
                    BillingManager.purchaseLock.lock();
                    AdPlacement product = manager.products.get(info.getProductId());
                    BillingManager.purchaseLock.unlock();
                    if (product != null) {
                        manager.notifyPurchaseResult(info.getProductId(), false, product.currency, info.getOriginalJson(), info.getSignature(), false);
                    } else {
                        manager.notifyPurchaseResult(info.getProductId(), false, decode(""), info.getOriginalJson(), info.getSignature(), false);
                    }
                } else {
                    manager.notifyPurchaseResult(manager.currentProductId, false, decode(""), decode(""), decode(""), false);
                }
            }
        } else {
            // A successful result that carries no details is reported as failed at the end of this
            // branch.
            if (info != null) {
                // A purchase whose payload the manager does not accept is reported as failed,
                // keyed by its own product id.
                if (manager.isOwnPayload(info)) {
                    // Ids already in purchasedIds go on to recording or reporting; any other id is
                    // handed to the billing helper to consume.
                    if (manager.purchasedIds.containsKey(info.getProductId())) {
                        // The purchase is queued on the manager before it is recorded or reported,
                        // on both the server and the client route.
                        manager.addPendingRequest(info);

                        BillingManager.purchaseLock.lock();
                        AdPlacement product = manager.products.get(info.getProductId());
                        BillingManager.purchaseLock.unlock();
                        if (product != null) {
                            // On the server route nothing is reported or sent to analytics here;
                            // recordPurchase gets status 0, against 1 on the code-7 path.
                            if (manager.shouldUseServer()) {
                                int type = info.getItemType().equalsIgnoreCase(decode("")) ? 2 : 1;
                                manager.recordPurchase(info, type, 0);
                            } else {
                                manager.notifyPurchaseResult(info.getProductId(), true, product.currency, info.getOriginalJson(), info.getSignature(), false);
                                // Analytics for a known product are sent only when getIsUseT or
                                // getIsUseGA is on. With both off, even the Firebase, TGA and
                                // Facebook events below are skipped, although the unknown-product
                                // branch sends them without this check.
                                if (getIsUseT() || getIsUseGA()) {
                                    if (info.getItemType().equalsIgnoreCase(decode(""))) {
                                        // This preference file gains one entry per order id, set
                                        // to 1 below, once a purchase of a matching item type has
                                        // been handled.
                                        SharedPreferences onceTransPayloadPrefs = manager.activity.getSharedPreferences(decode(""), 0);
                                        // For ids ending in the decoded suffix, events are sent
                                        // only once the preference file already holds an entry.
                                        // Example: the first such purchase on an empty file sends
                                        // nothing but stores its order id, so the next one is
                                        // logged. Ids without the suffix are logged every time.
                                        if (info.getProductId().endsWith(decode(""))) {
                                            if (!onceTransPayloadPrefs.getAll().isEmpty()) {
                                                // The purchase event gets the amount divided by
                                                // 1000, so an amount of 4990 is sent as 4.99, while
                                                // GameAnalytics below receives the raw amount.
                                                if (getIsUseT() && getIsTIS())
                                                    galdeliaPurchaseEvent(info.getProductId(), product.currency, 1, Double.valueOf(product.amount) / 1000, info.getOriginalJson(), info.getSignature());

                                                if (getIsUseGA())
                                                    GameAnalytics.addBusinessEventWithCurrency(product.currency, product.amount, "", info.getProductId(), "", info.getOriginalJson(), decode(""), info.getSignature());
                                                // lastIndexOf returns -1 when the separator is
                                                // absent, and then the whole id follows the prefix;
                                                // otherwise only the text after the last separator
                                                // is used.
                                                int idx = info.getProductId().lastIndexOf(decode(""));
                                                String galdeliaEventName = decode("") + (-1 != idx ? info.getProductId().substring(idx + 1) : info.getProductId());
                                                int roi;
                                                // Only this event depends on isAllowed; the counter
                                                // below is incremented for every logged purchase
                                                // either way.
                                                if (AdManager.getInstance().isAllowed()) {
                                                    galdeliaEvent(galdeliaEventName);
                                                }
                                                // The counter's new value is sent after each enabled
                                                // service's event as a user property, so Firebase,
                                                // TGA and Facebook all receive the same number.
                                                roi = AdManager.getInstance().incrementTotalCount();
                                                if (getIsUseFiA()) {
                                                    firebaseEvent(decode("") + galdeliaEventName);
                                                    firebaseSetUserProperty(decode(""), String.valueOf(roi));
                                                }
                                                if (getIsUseTG()) {
                                                    TGAAdEvent(decode("") + galdeliaEventName);
                                                    JSONObject roiData = new JSONObject();
                                                    try {
                                                        roiData.put(decode(""), roi);
                                                        setTGARoiAdUserProperties(roiData);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (getIsUseF()) {
                                                    facebookLogEvent(galdeliaEventName);
                                                    Bundle roiParam = new Bundle();
                                                    roiParam.putInt(decode(""), roi);
                                                    setFacebookUserProperties(roiParam);
                                                }
                                            }
                                        } else {
                                            // Same sequence as the suffix branch, without the
                                            // preference check.
                                            if (getIsUseT() && getIsTIS())
                                                galdeliaPurchaseEvent(info.getProductId(), product.currency, 1, Double.valueOf(product.amount) / 1000, info.getOriginalJson(), info.getSignature());

                                            if (getIsUseGA())
                                                GameAnalytics.addBusinessEventWithCurrency(product.currency, product.amount, "", info.getProductId(), "", info.getOriginalJson(), decode(""), info.getSignature());
                                            int idx = info.getProductId().lastIndexOf(decode(""));
                                            String galdeliaEventName = decode("") + (-1 != idx ? info.getProductId().substring(idx + 1) : info.getProductId());
                                            int roi;
                                            if (AdManager.getInstance().isAllowed()) {
                                                galdeliaEvent(galdeliaEventName);
                                            }
                                            roi = AdManager.getInstance().incrementTotalCount();
                                            if (getIsUseFiA()) {
                                                firebaseEvent(decode("") + galdeliaEventName);
                                                firebaseSetUserProperty(decode(""), String.valueOf(roi));
                                            }
                                            if (getIsUseTG()) {
                                                TGAAdEvent(decode("") + galdeliaEventName);
                                                JSONObject roiData = new JSONObject();
                                                try {
                                                    roiData.put(decode(""), roi);
                                                    setTGARoiAdUserProperties(roiData);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (getIsUseF()) {
                                                facebookLogEvent(galdeliaEventName);
                                                Bundle roiParam = new Bundle();
                                                roiParam.putInt(decode(""), roi);
                                                setFacebookUserProperties(roiParam);
                                            }
                                        }

                                        // The order id is stored after either suffix branch, even
                                        // when no event was sent; this is what lets the next
                                        // suffix purchase be logged.
                                        SharedPreferences.Editor editor = onceTransPayloadPrefs.edit();
                                        editor.putInt(info.getOrderId(), 1);
                                        editor.apply();
                                    } else {
                                        // Purchases of other item types are logged every time and
                                        // are never written to the preference file.
                                        if (getIsUseT() && getIsTIS())
                                            galdeliaPurchaseEvent(info.getProductId(), product.currency, 1, Double.valueOf(product.amount) / 1000, info.getOriginalJson(), info.getSignature());

                                        if (getIsUseGA())
                                            GameAnalytics.addBusinessEventWithCurrency(product.currency, product.amount, "", info.getProductId(), "", info.getOriginalJson(), decode(""), info.getSignature());
                                        int idx = info.getProductId().lastIndexOf(decode(""));
                                        String galdeliaEventName = decode("") + (-1 != idx ? info.getProductId().substring(idx + 1) : info.getProductId());
                                        int roi;
                                        if (AdManager.getInstance().isAllowed()) {
                                            galdeliaEvent(galdeliaEventName);
                                        }
                                        roi = AdManager.getInstance().incrementTotalCount();
                                        if (getIsUseFiA()) {
                                            if (!manager.purchasedIds.containsKey(info.getProductId()))
                                                firebaseEvent(decode(""));

                                            firebaseEvent(decode("") + galdeliaEventName);
                                            firebaseSetUserProperty(decode(""), String.valueOf(roi));
                                        }
                                        if (getIsUseTG()) {
                                            TGAAdEvent(decode("") + galdeliaEventName);
                                            JSONObject roiData = new JSONObject();
                                            try {
                                                roiData.put(decode(""), roi);
                                                setTGARoiAdUserProperties(roiData);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (getIsUseF()) {
                                            facebookLogEvent(galdeliaEventName);
                                            Bundle roiParam = new Bundle();
                                            roiParam.putInt(decode(""), roi);
                                            setFacebookUserProperties(roiParam);
                                        }
                                    }
                                }
                            }
                        } else {
                            // An id in purchasedIds with no products entry follows the same two
                            // routes, using a decoded currency and zero amount, and sends no
                            // GameAnalytics event.
                            if (manager.shouldUseServer()) {
                                int type = info.getItemType().equalsIgnoreCase(decode("")) ? 2 : 1;
                                manager.recordPurchase(info, type, 0);
                            } else {
                                manager.notifyPurchaseResult(info.getProductId(), true, decode(""), info.getOriginalJson(), info.getSignature(), false);
                                if (getIsUseT() && getIsTIS())
                                    galdeliaPurchaseEvent(info.getProductId(), decode(""), 1, 0, info.getOriginalJson(), info.getSignature());

                                // Event name, counter and service events follow the same steps as
                                // for a known product, but this branch does not first check
                                // getIsUseT or getIsUseGA.
                                int idx = info.getProductId().lastIndexOf(decode(""));
                                String galdeliaEventName = decode("") + (-1 != idx ? info.getProductId().substring(idx + 1) : info.getProductId());
                                int roi;
                                if (AdManager.getInstance().isAllowed()) {
                                    galdeliaEvent(galdeliaEventName);
                                }
                                roi = AdManager.getInstance().incrementTotalCount();
                                if (getIsUseFiA()) {
                                    if (!manager.purchasedIds.containsKey(info.getProductId()))
                                        firebaseEvent(decode(""));
                                    firebaseEvent(decode("") + galdeliaEventName);
                                    firebaseSetUserProperty(decode(""), String.valueOf(roi));
                                }
                                if (getIsUseTG()) {
                                    TGAAdEvent(decode("") + galdeliaEventName);
                                    JSONObject roiData = new JSONObject();
                                    try {
                                        roiData.put(decode(""), roi);
                                        setTGARoiAdUserProperties(roiData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (getIsUseF()) {
                                    facebookLogEvent(galdeliaEventName);
                                    Bundle roiParam = new Bundle();
                                    roiParam.putInt(decode(""), roi);
                                    setFacebookUserProperties(roiParam);
                                }
                            }
                        }
                        // Runs for both the server and the client route of an id in purchasedIds,
                        // but only for a matching item type.
                        if (info.getItemType().equalsIgnoreCase(decode(""))) {
                            manager.logFirstLaunch();
                        }
                    } else {
                        try {
                            // The consume result arrives later through queryListener; only an
                            // exception thrown by the call itself reports a failure here.
                            manager.billing.consumeAsync(info, manager.queryListener);
                        } catch (BillingHelper.QueryException e) {
                            BillingManager.purchaseLock.lock();
                            AdPlacement product = manager.products.get(info.getProductId());
                            BillingManager.purchaseLock.unlock();
                            if (product != null) {
                                manager.notifyPurchaseResult(info.getProductId(), false, product.currency, info.getOriginalJson(), info.getSignature(), false);
                            } else {
                                manager.notifyPurchaseResult(info.getProductId(), false, decode(""), info.getOriginalJson(), info.getSignature(), false);
                            }
                        }
                    }
                } else {
                    // The payload-check failure is reported with the product's currency when the
                    // id is known, and a decoded constant otherwise.
                    BillingManager.purchaseLock.lock();
                    AdPlacement product = manager.products.get(info.getProductId());
                    BillingManager.purchaseLock.unlock();
                    if (product != null) {
                        manager.notifyPurchaseResult(info.getProductId(), false, product.currency, info.getOriginalJson(), info.getSignature(), false);
                    } else {
                        manager.notifyPurchaseResult(info.getProductId(), false, decode(""), info.getOriginalJson(), info.getSignature(), false);
                    }
                }
            } else {
                // With no purchase details, even a successful result is reported as failed for
                // currentProductId.
                manager.notifyPurchaseResult(manager.currentProductId, false, decode(""), decode(""), decode(""), false);
            }
        }
    }
}
