/*
 * Keeps a network-derived UTC clock in AdPlugIn.realNetUtcTimeSec on a thread that loops forever.
 * AdPlugIn.secondsSinceTimeSync drives it. At 0, the loop reads the Date header from one of three
 * configured URLs in turn and sets the clock from it. Each successful read also passes time,
 * country and device details to setTGARoiUserPropertiesOnce and may persist the first launch time.
 * At other counter values the loop adds one second per one-second sleep and wraps the counter at
 * 60, which brings the next server read. Failures sleep 10 seconds instead and add those seconds
 * to a known clock.
 */
package com.calvonia.adplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class TimeSyncThread extends Thread {
    @Override
    public void run() {
        String[] urls = new String[] {
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode("")
        };
        // urlindex moves round robin after every connect and every exception, so attempts rotate
        // 0, 1, 2, 0.
        int urlindex = 0;
        while (true){
            // The sleep is reset on each pass; only the failure paths raise it to 10000 ms.
            long sleepTime = 1000L;
            try {
                if (AdPlugIn.secondsSinceTimeSync == 0){
                    URL url = new URL(urls[urlindex]);
                    Locale curLocale = AdPlugIn.activity.getResources().getConfiguration().locale;
                    // When the locale's country matches, one alternate URL replaces the rotated
                    // one, though urlindex still advances below.
                    boolean useAlternateUrl = curLocale.getCountry().contentEquals(ConfigStrings.decode(""));
                    if (useAlternateUrl){
                        url = new URL(ConfigStrings.decode(""));
                    }
                    URLConnection netConnection = url.openConnection();
                    netConnection = (URLConnection) FirebasePerfUrlConnection.instrument(netConnection);
                    netConnection.connect();
                    urlindex += 1;
                    if (urlindex >= urls.length){
                        urlindex = 0;
                    }
                    // getDate gives milliseconds, or 0 when there is no Date header; a value of
                    // 1500 is stored as 1 second, and 0 goes to the else branch.
                    long serverTime = netConnection.getDate();
                    if (0L != serverTime){
                        AdPlugIn.realNetUtcTimeSec = serverTime;
                        AdPlugIn.realNetUtcTimeSec /= 1000L;
                        // Moving the counter from 0 to 1 leaves sync mode: passes at 1 through 59
                        // only tick locally, and reaching 60 wraps to 0 to fetch again, so a read
                        // happens about once a minute.
                        AdPlugIn.secondsSinceTimeSync += 1;
                        Date newDate = new Date(netConnection.getDate());
                        SimpleDateFormat format = new SimpleDateFormat(ConfigStrings.decode(""));
                        format.setTimeZone(TimeZone.getTimeZone(ConfigStrings.decode("")));
                        String ts = format.format(newDate);
                        JSONObject props = new JSONObject();
                        props.put(ConfigStrings.decode(""), ts);
                        // netCountry is preferred; an empty value falls back to the device
                        // locale's country.
                        String cc = AdPlugIn.netCountry;
                        if (cc.isEmpty()){
                            cc = AdPlugIn.activity.getResources().getConfiguration().locale.getCountry();
                        }
                        props.put(ConfigStrings.decode(""), cc);
                        props.put(ConfigStrings.decode(""), ConfigStrings.decode(""));
                        props.put(ConfigStrings.decode(""), Build.BRAND + " " + Build.MODEL);
                        props.put(ConfigStrings.decode(""), ConfigStrings.decode("") + Build.VERSION.RELEASE + ConfigStrings.decode("") + Build.VERSION.SDK_INT + ConfigStrings.decode("") + Build.CPU_ABI);
                        AdPlugIn.setTGARoiUserPropertiesOnce(props);
                        // This block sets and saves firstLaunchTime only while it is still 0, so
                        // the first successful sync fixes it and later syncs leave it alone.
                        if (0L == AdPlugIn.firstLaunchTime){
                            AdPlugIn.firstLaunchTime = AdPlugIn.realNetUtcTimeSec;
                            SharedPreferences prefs = AdPlugIn.activity.getSharedPreferences(ConfigStrings.decode(""), Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putLong(ConfigStrings.decode(""), AdPlugIn.realNetUtcTimeSec);
                            edit.apply();
                        }
                        Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
                    }else{
                        // With no Date header and no clock yet, the loop waits 10 seconds with the
                        // counter still at 0, so the next pass retries with the next URL.
                        if (0L == AdPlugIn.realNetUtcTimeSec){
                            sleepTime = 10000L;
                            if (0L != AdPlugIn.realNetUtcTimeSec) {
                                AdPlugIn.realNetUtcTimeSec += 10L;
                            }
                        }else{
                            // With no Date header but a known clock, the pass counts as an
                            // ordinary one-second tick and leaves sync mode until the counter
                            // wraps again.
                            AdPlugIn.realNetUtcTimeSec += 1L;
                            AdPlugIn.secondsSinceTimeSync += 1;
                            if (AdPlugIn.secondsSinceTimeSync >= 60){
                                AdPlugIn.secondsSinceTimeSync = 0;
                            }
                        }
                    }
                }else{
                    // between server syncs the clock is advanced locally once per second
                    AdPlugIn.realNetUtcTimeSec += 1L;
                    AdPlugIn.secondsSinceTimeSync += 1;
                    // For example, after a sync sets the counter to 1, 59 local ticks bring it to
                    // 60; it becomes 0 here and the following pass contacts a server.
                    if (AdPlugIn.secondsSinceTimeSync >= 60){
                        AdPlugIn.secondsSinceTimeSync = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
                // On any exception the next URL is chosen and the wait becomes 10 seconds. A known
                // clock gains those 10 seconds to keep pace, while a clock still at 0 stays unset.
                urlindex += 1;
                if (urlindex >= urls.length){
                    urlindex = 0;
                }
                sleepTime = 10000L;
                if (0L != AdPlugIn.realNetUtcTimeSec) {
                    AdPlugIn.realNetUtcTimeSec += 10L;
                }
            }
            try {
                // An interrupt only cuts this sleep short; the loop keeps running.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
