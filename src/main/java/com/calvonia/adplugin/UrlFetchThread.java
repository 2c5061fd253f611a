/*
 * Reads the whole body at the given URL on its own thread through a Firebase Performance
 * instrumented connection, turns it into text and publishes it in AdPlugIn.cachedDbData, with the
 * fetch time in AdPlugIn.lastFetchDate. Any failure is printed and leaves both fields unchanged.
 */
package com.calvonia.adplugin;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class UrlFetchThread extends Thread
{
    final String url;
    UrlFetchThread(String urlString)
    {
        url = urlString;
    }

    @Override
    public void run()
    {
        InputStream in = null;
        try
        {
            URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            in = urlConnection.getInputStream();
            while (true)
            {
                // read returns -1 at end of stream; any other count, including a short read, is
                // appended as is.
                int r = in.read(b);
                if (r == -1) {
                    break;
                }
                bos.write(b, 0, r);
            }
            // Both fields change only after the full body has been read, the data first and then
            // the date.
            AdPlugIn.cachedDbData = bos.toString(ConfigStrings.decode("AAAABRrYRDLl"));
            AdPlugIn.lastFetchDate = new Date();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Errors while closing are ignored; the result has already been stored or the failure
            // printed.
            try { if (in != null) in.close(); } catch (Exception e) { }
        }
    }
}
