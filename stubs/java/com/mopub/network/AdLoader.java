// Stand-in for the custom price map of the modified MoPub SDK's ad loader: ad unit id -> price of its loaded ad; a unit is in it while its ad is loaded, at one plain positive bid, the same for every unit, as no ad server bids here.
package com.mopub.network;

import java.util.HashMap;

public class AdLoader {

    private static final double PLAIN_BID = 1.0;

    private static final HashMap<String, Double> mapAdPrice = new HashMap<>();

    public static HashMap<String, Double> getMapAdPrice() {
        return mapAdPrice;
    }

    public static void onAdLoaded(String adUnitId) {
        synchronized (mapAdPrice) {
            mapAdPrice.putIfAbsent(adUnitId, PLAIN_BID);
        }
    }

    public static void onAdConsumed(String adUnitId) {
        synchronized (mapAdPrice) {
            mapAdPrice.remove(adUnitId);
        }
    }
}
