// Stand-in for Amazon APS's registration: keeps the app key and the logging, testing, geo-location and MRAID settings in memory; bid requests fail until an app key is registered.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

public class AdRegistration {

    private static volatile AdRegistration instance;
    private static volatile boolean loggingEnabled;
    private static volatile boolean testMode;
    private static volatile boolean geoLocationEnabled;
    private static volatile MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        synchronized (AdRegistration.class) {
            if (instance == null || !Objects.equals(instance.appKey, appKey)) {
                instance = new AdRegistration(appKey);
                Log.i("AmazonAPS", "registered app key " + appKey);
            }
            return instance;
        }
    }

    static String registeredAppKey() {
        AdRegistration registration = instance;
        return registration == null ? null : registration.appKey;
    }

    public static void enableLogging(boolean enable) {
        loggingEnabled = enable;
    }

    /**
     * In the APS SDK enableTesting asks for test bids; here it, like useGeoLocation below, only
     * stores the flag, which nothing but settings() reads.
     */
    public static void enableTesting(boolean enable) {
        testMode = enable;
    }

    public static void useGeoLocation(boolean enable) {
        geoLocationEnabled = enable;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    static String settings() {
        return "logging=" + loggingEnabled + " testing=" + testMode + " geo=" + geoLocationEnabled
                + " mraid=" + mraidPolicy;
    }
}
