/*
 * Turns the result of a billing query made for a BillingManager into a purchase notification plus
 * analytics events. It clears the owner's inProgress flag first, then reports failure when there
 * is no purchase, no billing object or an unsuccessful result. On success it queues the purchase
 * as pending, then either hands it to recordPurchase or notifies success locally and sends events
 * to each enabled analytics service, with the count from AdManager as a user property. Reads of
 * the owner's products map go through BillingManager's static purchaseLock.
 */
package com.calvonia.adplugin;

import android.os.Bundle;

import com.gameanalytics.sdk.GameAnalytics;
import com.syvovo.block.puzzle.free.ConfigStrings;
import com.utils.BillingHelper;
import com.utils.PurchaseDetail;
import com.utils.QueryData;
import com.utils.QueryResult;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseListener implements BillingHelper.QueryCompleteListener {
    /**
     * The BillingManager whose state this listener reads and changes; inProgress and the pending
     * list are updated on the owner itself.
     */
    final BillingManager owner;
    PurchaseListener(BillingManager outerThis) {
        owner = outerThis;
    }

    @Override
    public void onQueryComplete(PurchaseDetail purchase, QueryResult result) {
        // Cleared before any early return, so the owner no longer sees a request in flight
        // whatever the outcome.
        owner.inProgress = false;
        if (purchase == null) {
            // With no purchase object there is no id to read, so the failure is reported against
            // the product the owner last requested.
            owner.notifyPurchaseResult(owner.currentProductId, false, ConfigStrings.decode(""),  ConfigStrings.decode(""),  ConfigStrings.decode(""), false);
            return;
        }
        // Without a billing object the purchase goes no further and is reported as failed under
        // its own id.
        if (owner.billing == null) {
            owner.notifyPurchaseResult(purchase.getProductId(), false, ConfigStrings.decode(""),  ConfigStrings.decode(""),  ConfigStrings.decode(""), false);
            return;
        }
        if (result.isSuccess()) {
            final QueryData mdata= owner.manager;
            // Queued before any notification or server record, so the purchase is tracked as
            // pending whichever branch follows.
            owner.addPendingRequest(purchase);

            BillingManager.purchaseLock.lock();
            // Read under the shared static lock; p is null when the id is not a known product,
            // which selects the else branch below.
            AdPlacement p = owner.products.get(purchase.getProductId());
            BillingManager.purchaseLock.unlock();
            String val;
            String type;

            if (p != null) {
                // On the server path recordPurchase takes over, and none of the local notification
                // or events below are sent.
                if (owner.shouldUseServer()) {
                    owner.recordPurchase(purchase, 1, 0);
                } else {
                    owner.notifyPurchaseResult(purchase.getProductId(), true, p.currency, purchase.getOrderId(), purchase.getSignature(), false);
                    if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
                    	// The amount is divided by 1000 here, so an amount of 4990 is sent as
                    	// 4.99, while GameAnalytics below gets the raw amount.
                    	AdPlugIn.galdeliaPurchaseEvent(purchase.getProductId(), p.currency, 1, p.amount * 1.0 / 1000.0d, purchase.getOrderId(), purchase.getSignature());
                    }
                    
                	if(AdPlugIn.getIsUseGA()){
                		GameAnalytics.addBusinessEventWithCurrency(p.currency, p.amount, "", purchase.getProductId(), "", purchase.getOrderId(),  ConfigStrings.decode(""), purchase.getSignature());
            	    }
                    
                    type= ConfigStrings.decode("");
                    
                    // keep only the part of the product id after the last separator
                    int pos = purchase.getProductId().lastIndexOf(ConfigStrings.decode(""));
                    
                    // With no separator the whole id is kept; a separator at index 7 keeps the
                    // characters from index 8 onward.
                    if (-1 == pos )	{
                    	val = purchase.getProductId();
                    }
                    else{
                    	val = purchase.getProductId().substring(pos + 1);
                    }
                    // The decoded prefix goes in front, and this one name is reused by the events
                    // below.
                    val= type + val;
                    

                    // Sent only when AdManager allows it, unlike the count below, which is
                    // incremented regardless.
                    if(AdManager.getInstance().isAllowed()){
                    	AdPlugIn.galdeliaEvent(val);
                    }
                    
                    
                    // Incremented for each locally handled successful purchase, even when no
                    // analytics service is enabled; the returned count is what every user property
                    // below records.
                    int disNumber= AdManager.getInstance().incrementTotalCount();
                    
                    if(AdPlugIn.getIsUseFiA()){
                    	
                    	// The extra event fires only when the id is not yet in purchasedIds; this
                    	// listener never adds to that map.
                    	if(!owner.purchasedIds.containsKey(purchase.getProductId())){
                    		AdPlugIn.firebaseEvent( ConfigStrings.decode(""));
                    	}
                		AdPlugIn.firebaseEvent( ConfigStrings.decode("")+val );
                		AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(disNumber));
                  	}
                    
                    if(AdPlugIn.getIsUseTG()){
            			AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+val);
    	        		JSONObject object = new JSONObject();
    	        		// A JSONException only prints its trace, so the property update is skipped
    	        		// without stopping the later calls.
    	        		try {
							object.put(  ConfigStrings.decode(""), disNumber);
							AdPlugIn.setTGARoiAdUserProperties(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
            		}
                    
                    if(AdPlugIn.getIsUseF()){
                    	
                    	AdPlugIn.facebookLogEvent(val);
                		Bundle params = new Bundle();
                	    params.putInt(ConfigStrings.decode(""), disNumber);
                	    AdPlugIn.setFacebookUserProperties(params);
                    }
                                  
                    
                }
            } else {
                // Same steps as the known-product branch, except that there is no AdPlacement to
                // supply currency or amount and no GameAnalytics event is sent.
                if (owner.shouldUseServer()) {
                    owner.recordPurchase(purchase, 1, 0);
                } else {
                    // A decoded string is passed where the known-product branch passes p.currency.
                    owner.notifyPurchaseResult(purchase.getProductId(), true, ConfigStrings.decode(""), purchase.getOrderId(), purchase.getSignature(), false);
                    if (AdPlugIn.getIsUseT()&& AdPlugIn.getIsTIS()) {
                    	// The revenue is sent as 0.0, since no amount exists for an unknown
                    	// product.
                    	AdPlugIn.galdeliaPurchaseEvent(purchase.getProductId(), ConfigStrings.decode(""), 1, 0.0, purchase.getOrderId(), purchase.getSignature());
                    }
                    
                    type= ConfigStrings.decode("");
                    
                    int pos = purchase.getProductId().lastIndexOf(ConfigStrings.decode(""));
                    
                    if (-1 == pos )	{
                    	val = purchase.getProductId();
                  	}
      
                    else{
                    	val = purchase.getProductId().substring(pos + 1);
                    }
                    
                    val= type + val;

                    
                    if(AdManager.getInstance().isAllowed()){
                    	AdPlugIn.galdeliaEvent(val);
                    }
                    
                    
                    // The count rises here too, so purchases of unknown products are also included
                    // in the properties below.
                    int disNumber= AdManager.getInstance().incrementTotalCount();
                    
                    if(AdPlugIn.getIsUseFiA()){
                    	
                    	if(!owner.purchasedIds.containsKey(purchase.getProductId())){
                    		AdPlugIn.firebaseEvent( ConfigStrings.decode(""));
                    	}
                		AdPlugIn.firebaseEvent( ConfigStrings.decode("")+val );
                		AdPlugIn.firebaseSetUserProperty(ConfigStrings.decode(""), String.valueOf(disNumber));
                  	}
                    
                    if(AdPlugIn.getIsUseTG()){
            			AdPlugIn.TGAAdEvent(ConfigStrings.decode("")+val);
    	        		JSONObject object = new JSONObject();
    	        		try {
							object.put(  ConfigStrings.decode(""), disNumber);
							AdPlugIn.setTGARoiAdUserProperties(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
            		}
                    
                    if(AdPlugIn.getIsUseF()){
                    	
                    	AdPlugIn.facebookLogEvent(val);
                		Bundle params = new Bundle();
                	    params.putInt(ConfigStrings.decode(""), disNumber);
                	    AdPlugIn.setFacebookUserProperties(params);
                    }
                    

                    
                }
            }
        } else {
            // An unsuccessful result still carries the purchase, so its id, order id and signature
            // go out with the failure.
            owner.notifyPurchaseResult(purchase.getProductId(), false, ConfigStrings.decode(""), purchase.getOrderId(), purchase.getSignature(), false);
        }

    }
    }
