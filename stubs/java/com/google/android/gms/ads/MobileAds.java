// Stand-in for Google Mobile Ads' (pre-v20) start-up: logs the app id it is initialised with under "GoogleMobileAds".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        // Only logs; nothing is started.
        Log.i("GoogleMobileAds", "initialize " + appId);
    }
}
