/*
 * Downloads promotion config text over HTTP away from the UI thread. The activity is held only
 * weakly, next to the URL and a FetchCallback that takes status codes and a loaded PromoConfig.
 * startLoading queues a FetchTask on the executor, and fetchText does one blocking GET and returns
 * the whole body as text.
 */
package com.calvonia.promotion;

import android.app.Activity;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ConfigLoader {
	WeakReference<Activity> activityRef;
	String url;
	public ConfigLoader(Activity activity, String url, FetchCallback cb) {
		activityRef = new WeakReference<Activity>(activity);
		this.url = url;
		callback = cb;
		// A single worker thread, so tasks from repeated startLoading calls run one at a time, in
		// the order they were submitted.
		executor = Executors.newFixedThreadPool(1);
	}
	ExecutorService executor;
	FetchCallback callback;
	public static interface FetchCallback {
		public void onStatus(int status);
		public void onLoaded(PromoConfig config);
	}
	
	final String fetchText(String url) {
        HttpResponse response;
        InputStream source = null;
        BufferedReader reader = null;
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(url);
			response = FirebasePerfHttpClient.execute(client, request);
            String line = "";
            source = response.getEntity().getContent();      
            reader = new BufferedReader(new InputStreamReader(source, ConfigStrings.decode("AAAABTr4ZDLl")), 8);
            StringBuilder result = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so a newline is added back after every line,
                // including the last one.
                result.append(line + "\n");
            }
            source.close();
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { if (reader != null) reader.close(); } catch (Exception e) { }
        }
        return null;
	}
	
	public void startLoading() {
		executor.submit(new FetchTask(this));
	}
}
