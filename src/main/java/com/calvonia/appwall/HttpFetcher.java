/*
 * Fetches text from a URL on a single-thread executor, and its Callback interface carries either a
 * loaded AppList or an int error code. load submits a FetchTask built with this fetcher, and
 * download performs a blocking GET through the Firebase-monitored Apache HTTP client, returning
 * the whole response body as one string. The activity is held both directly and through a weak
 * reference.
 */
package com.calvonia.appwall;

import android.app.Activity;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFetcher {

	public interface Callback {
		void onLoaded(AppList result);
		void onFailed(int error);
	}

	WeakReference<Activity> activityRef;
	Activity activity;
	String url;
	Callback callback;
	ExecutorService executor;

	public HttpFetcher(Activity activity, String url, Callback callback) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.activity = activity;
		this.url = url;
		this.callback = callback;
		// There is one worker thread, so repeated load calls run one after another in submission
		// order.
		this.executor = Executors.newFixedThreadPool(1);
	}

	/**
	 * Returns null on any failure after printing the stack trace, whether the network call fails
	 * or the response has no entity, so callers must treat null as failure.
	 */
	final String download(String url) {
		InputStream respIs = null;
		try
		{
		    respIs = FirebasePerfHttpClient.execute(new DefaultHttpClient(), new HttpGet(url)).getEntity().getContent();             
		    // readLine strips line endings and each line is rejoined with a newline, so CRLF
		    // becomes LF and a non-empty result always ends in a newline.
		    BufferedReader respReader = new BufferedReader(new InputStreamReader(respIs, ConfigStrings.decode("AAAABTr4ZDLl")), 8);
		    StringBuilder builderForResp = new StringBuilder();
		    String line = null;
		    while ((line = respReader.readLine()) != null) {
		    	builderForResp.append(line + "\n");
		    }             
		    respIs.close();
		    return builderForResp.toString();
		}  
		catch (Exception e)
		{  
		   e.printStackTrace();
		   return null;
		}
		finally
		{
		   try { if (respIs != null) respIs.close(); } catch (Exception e) { }
		}
	}

	public void load() {
		this.executor.submit(new FetchTask(this));
	}

}
