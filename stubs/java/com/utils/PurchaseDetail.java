// Stand-in for the in-app billing helper's purchase (Purchase): read from the store's purchase JSON and its signature.
package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDetail {

    private final String itemType;
    private final String originalJson;
    private final String signature;
    private final String orderId;
    private final String productId;
    private final long purchaseTime;
    private final String developerPayload;
    final String token;

    public PurchaseDetail(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        this.signature = signature;
        this.orderId = o.optString("orderId");
        this.productId = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.developerPayload = o.optString("developerPayload");
        this.token = o.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    /** The order id; "" when the purchase has none. */
    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /** The developer payload; "" when the purchase has none. */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
