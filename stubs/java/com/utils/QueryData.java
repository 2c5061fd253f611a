// Stand-in for the in-app billing helper's inventory (Inventory): the product details and owned purchases one query found.
package com.utils;

import java.util.HashMap;
import java.util.Map;

public class QueryData {

    private final Map<String, ProductDetail> details = new HashMap<>();
    private final Map<String, PurchaseDetail> purchases = new HashMap<>();

    /** The details of a product, or null when the store does not know it. */
    public ProductDetail getProductDetail(String sku) {
        return details.get(sku);
    }

    /** The owned purchase of a product, or null when it is not owned. */
    public PurchaseDetail getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addProductDetail(ProductDetail detail) {
        details.put(detail.sku, detail);
    }

    void addPurchase(PurchaseDetail purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }
}
