/*
 * Opens a connection to the given URL on its own thread, instrumented for Firebase Performance,
 * and closes the response stream unread; any error is only printed.
 */
package com.calvonia.adplugin;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.URL;
import java.net.URLConnection;

final class UrlOpenerThread extends Thread {
    final String url;

    UrlOpenerThread(String str) {
        this.url = str;
    }

    @Override
    public void run() {
        try {
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(this.url).openConnection());
            connection.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
