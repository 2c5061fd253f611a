// Stand-in for the in-app billing helper's product details (SkuDetails): read from the store's details JSON.
package com.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetail {

    final String sku;
    private final String itemType;
    private final String price;
    private final String currency;
    private final long priceAmountMicros;

    public ProductDetail(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.sku = o.optString("productId");
        this.price = o.optString("price");
        this.currency = o.optString("price_currency_code");
        this.priceAmountMicros = o.optLong("price_amount_micros");
    }

    public String getType() {
        return itemType;
    }

    /** The formatted price, as the store shows it. */
    public String getPrice() {
        return price;
    }

    /** The ISO 4217 currency code. */
    public String getCurrency() {
        return currency;
    }

    /** The price in thousandths of the currency unit (price_amount_micros / 1000). */
    public int getAmount() {
        return (int) (priceAmountMicros / 1000);
    }
}
