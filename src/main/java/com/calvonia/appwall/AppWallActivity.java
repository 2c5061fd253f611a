/*
 * Shows the app wall as a floating panel scaled to fit the screen, with a featured image and a
 * grid of promoted apps. onCreate picks a layout from two intent extras, wires the close buttons
 * and starts an AppListLoader thread. That thread sets fields such as imageView, gridView, adapter
 * and targetUrl, then posts messages to handler, which applies them on the main thread. The close,
 * exit and open methods finish the activity or open a store page, then report the event to
 * AdManager's shared listener. A static reference to the latest instance lets finishInstance close
 * the wall from outside.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdListener;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.ResourceIdLookup;
import com.calvonia.promotion.PromoFiles;

import java.util.ArrayList;

public class AppWallActivity extends Activity{
	private boolean exitWall;
	int source;
	/**
	 * Holds the most recently created wall so finishInstance can close it; it is cleared only
	 * there, not in onDestroy.
	 */
	static private Activity instance = null;
	GridView gridView;
	AppWallAdapter adapter;
	ImageView imageView;
	String targetUrl;
	/**
	 * Collects every bitmap the handler displays, featured and grid alike.
	 */
	ArrayList bitmaps = new ArrayList();

	/**
	 * The handler is built on the main thread along with the activity, so its messages are handled
	 * on the main looper even when the loader thread posts them.
	 */
	public Handler handler = new MessageHandler(this);

	static public void finishInstance() {
		if(instance != null) {
			instance.finish();
			instance = null;
		}
	}

	// house keeping

	@Override
	public void onBackPressed() {
		Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
		this.finish();
		// Replaces the default exit animation with an animation resource looked up by name; an
		// enter animation of 0 means none.
		this.overridePendingTransition(0, ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
		AdListener listener = AdManager.listener;
		if(listener != null)
			listener.onClosed();
	}
	
	@Override
	protected void onDestroy() {
		Log.d(ConfigStrings.decode(""), ConfigStrings.decode(""));
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppWallActivity.instance = this;
		
		exitWall = this.getIntent().getBooleanExtra(ConfigStrings.decode(""), false);
		source = this.getIntent().getIntExtra(ConfigStrings.decode(""), 0);

		// The exit flag chooses between two layout families and source 1 chooses the variant
		// within each, which gives four layouts; any source other than 1 gets the base layout of
		// its family.
		String layoutName = ConfigStrings.decode("");
		if(exitWall) {
			layoutName = ConfigStrings.decode("");
			if(1 == source)
				layoutName = ConfigStrings.decode("");
		}
		else {
			if(1 == source)
				layoutName = ConfigStrings.decode("");
		}
		this.setContentView(ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), layoutName));
		
		View floating = this.findViewById(ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
		ViewGroup.LayoutParams lp = floating.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		// Scales the panel to fill at most 90% of the screen on the tighter axis while keeping its
		// aspect ratio. Example: a 1080x1920 screen and a 600x800 panel give 1.62 and 2.16, so
		// 1.62 is used. lp.width and lp.height must be fixed pixel sizes, because MATCH_PARENT and
		// WRAP_CONTENT are negative constants and would give a negative scale.
		float scaleX = (size.x * 0.9f / lp.width); 
		float scaleY = (size.y * 0.9f / lp.height); 
		float scale = Math.min(scaleX, scaleY);
		floating.setScaleX(scale);
		floating.setScaleY(scale);
		
		ImageView close = this.findViewById(ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
		close.setOnClickListener(new CloseClickListener(this));
		
		// The exit-and-report and back buttons are looked up only in exit mode; in the other mode
		// only the close button is wired.
		if(exitWall) {
			close = this.findViewById(ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
			close.setOnClickListener(new CloseAndReportClickListener(this));
			
			close = this.findViewById(ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
			close.setOnClickListener(new BackClickListener(this));	
		}
		
		// Loading runs off the main thread, so imageView, gridView and adapter stay null until the
		// loader sets them before posting the message that uses them.
		Thread thread = new Thread(new AppListLoader(this));
		thread.start();
	}

	// operations

	final void closeAndNotify() {
		this.finish();
		this.overridePendingTransition(0, ResourceIdLookup.findStaticIntField(this.getApplicationContext().getPackageName(), ConfigStrings.decode(""), ConfigStrings.decode("")));
		AdListener listener = AdManager.listener;
		if(listener != null)
			listener.onClosed();
	}

	/**
	 * Unlike closeAndNotify, this plays no custom animation, asks AdManager to exit and reports
	 * onExit instead of onClosed.
	 */
	final void closeAndReport() {
		this.finish();
		AdManager.getInstance().exit();
		AdListener listener = AdManager.listener;
		if(listener != null)
			listener.onExit();			
	}

	/**
	 * Handler message 1 wires this to the featured view; it opens the store page with no package
	 * and reports the click under a fixed identifier.
	 */
	final void openDefault() {
		PromoFiles.openAppStore(this);
		AdListener listener = AdManager.listener;
		if(listener != null)
			listener.onAdClicked(ConfigStrings.decode(""));			
	}

	final void openAd(String packageName) {
		PromoFiles.openAppStoreWithData(this, packageName);
		AdListener listener = AdManager.listener;
		if(listener != null)
			listener.onAdClicked(packageName);			
	}

}
