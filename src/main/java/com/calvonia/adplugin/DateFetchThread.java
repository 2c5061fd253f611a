/*
 * Runs one background fetch of network time and stores the response's Date header in
 * AdPlugIn.netUtcTimeSec as whole seconds. A configured URL is used, or a second one when the
 * device locale's country matches a configured value. A failure before the header is read leaves
 * the field unchanged and is only logged.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class DateFetchThread extends Thread {
    @Override
    public void run() {
        try {
            URL url = new URL(ConfigStrings.decode(""));
            Locale curLocale = AdPlugIn.activity.getResources().getConfiguration().locale;
            boolean useAlternateUrl = curLocale.getCountry().contentEquals(ConfigStrings.decode(""));
            if (useAlternateUrl){
                url = new URL(ConfigStrings.decode(""));
            }
            URLConnection netConnection = url.openConnection();
            // The connection is wrapped so Firebase Performance Monitoring can record it, and the
            // wrapper is used from here on.
            netConnection = (URLConnection) FirebasePerfUrlConnection.instrument(netConnection);
            netConnection.connect();
            // getDate returns milliseconds, or 0 with no Date header; the next line turns 5123 ms
            // into 5 seconds.
            AdPlugIn.netUtcTimeSec = netConnection.getDate();
            AdPlugIn.netUtcTimeSec /= 1000L;
            Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
        }
    }
}
