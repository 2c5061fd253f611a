/*
 * Field-only record with package access, so the billing code in this package fills and reads it
 * directly.
 */
package com.calvonia.adplugin;

// One store product as the billing code keeps it: its id, the store's formatted price and currency,
// and the price as a number in thousandths of the currency unit.
class AdPlacement {
    String productId;
    String price;
    String currency;
    /**
     * Thousandths of the currency unit, so a price of 0.99 is kept as 990.
     */
    int amount;
}
