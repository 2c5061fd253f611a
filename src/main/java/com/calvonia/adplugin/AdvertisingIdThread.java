/*
 * Looks up the device advertising ID off the main thread and stores it upper-cased in AdPlugIn.
 * When ThinkingData is enabled, it also records the ID once as a user property on the main app ID,
 * and on the ROI app ID if one is set. The advertisingIdLookupDone flag is raised when the lookup
 * returns info, when it returns null and when it fails with any of the three caught exceptions, so
 * code that polls that flag can tell the lookup has ended.
 */
package com.calvonia.adplugin;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

// Thread used to obtain Advertising ID.
final class AdvertisingIdThread extends Thread {
    @Override
    public void run(){
        // Obtain Advertising ID for analytics.
        try {
            // getAdvertisingIdInfo blocks while it talks to Play services, which is why this runs
            // on its own thread rather than the UI thread.
            AdPlugIn.advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(AdPlugIn.activity);
            if (AdPlugIn.advertisingInfo != null) {
                AdPlugIn.advertisingId = AdPlugIn.advertisingInfo.getId().toUpperCase();
                // The flag is raised before the analytics calls, so a JSONException below does not
                // leave it unset.
                AdPlugIn.advertisingIdLookupDone = true;

                // Save the ID for ThinkingData Analytics after we receive the ID.
                if (AdPlugIn.tgaEnabled) {
                    try {
                        JSONObject superProperties = new JSONObject();
                        superProperties.put(ConfigStrings.decode(""), AdPlugIn.advertisingId);
                        // user_setOnce keeps the first value a user property receives, so later
                        // runs do not overwrite it.
                        ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.thinkingAppId).user_setOnce(superProperties);

                        // The second analytics instance is written only when an ROI app ID is
                        // configured, that is, non-empty.
                        if (!AdPlugIn.tgaRoiAppId.isEmpty()) {
                            JSONObject superPropertiesR = new JSONObject();
                            superPropertiesR.put(ConfigStrings.decode(""), AdPlugIn.advertisingId);
                            ThinkingAnalyticsSDK.sharedInstance(AdPlugIn.activity, AdPlugIn.tgaRoiAppId).user_setOnce(superPropertiesR);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AdPlugIn.advertisingIdLookupDone = true; // We won't receive any ID.
            }

        } catch (IOException e) {
            // Each failure still ends the lookup, and advertisingId keeps whatever value it held
            // before.
            AdPlugIn.advertisingIdLookupDone = true;
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            AdPlugIn.advertisingIdLookupDone = true;
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            AdPlugIn.advertisingIdLookupDone = true;
            e.printStackTrace();
        }

    }
}
