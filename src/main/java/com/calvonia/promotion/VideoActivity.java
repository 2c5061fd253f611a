/*
 * Plays a promotional video on a SurfaceView fitted into 90% of the display, driving the shared
 * player held by VideoManager. onCreate reads the exit mode, click link and video size from the
 * Intent; onResume rebuilds the layout through setupLayout, and onPause pauses playback. With
 * pauseOnExit off, taps open the link, and closing stops and releases the player and reports
 * onVideoClosed. With it on, taps are not wired up, and closing pauses and rewinds the player for
 * reuse and reports onVideoPaused.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdCallback;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.ResourceIdLookup;
import com.calvonia.adplugincore.VideoManager;

public class VideoActivity extends Activity {
	
	View skipButton;
	int videoWidth;
	int videoHeight;
	
	/**
	 * Stays empty when pauseOnExit is set, because the link extra is read only in the other mode.
	 */
	private String clickUrl = "";
	private boolean pauseOnExit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		pauseOnExit = getIntent().getBooleanExtra(ConfigStrings.decode(""), false);
		if (!pauseOnExit) {
			clickUrl = getIntent().getStringExtra(ConfigStrings.decode(""));
		}
		// Missing extras give 0, and setupLayout divides by these values, so both must be positive
		// for a sensible size.
		videoWidth = getIntent().getIntExtra(ConfigStrings.decode(""), 0);
		videoHeight = getIntent().getIntExtra(ConfigStrings.decode(""), 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The content view is set here rather than in onCreate, so each resume inflates a fresh
		// layout and attaches a new SurfaceCallback.
		setupLayout();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The player may already be null after a release, so it is checked before pausing.
		if (VideoManager.getInstance().player != null && VideoManager.getInstance().player.isPlaying()) {
			VideoManager.getInstance().player.pause();
		}
	}
	
	final void openVideo() {
		PromoFiles.openAppStoreWithData(this, clickUrl);
		finish();
		// finish only schedules the close, so the player can still be released right after it;
		// clearing ready means the shared manager no longer reports a playable video.
		VideoManager.getInstance().player.stop();
		VideoManager.getInstance().player.release();
		VideoManager.getInstance().player = null;
		VideoManager.getInstance().ready = false;
		AdCallback cb = AdManager.callback;
		if (cb != null) {
			cb.onVideoClicked();
			AdManager.callback.onVideoClicked(clickUrl);
		}
	}
	
	final void closeVideo() {
		finish();
		// pauseOnExit chooses between releasing the shared player and keeping it at position 0 for
		// a later replay.
		if (!pauseOnExit) {
			VideoManager.getInstance().player.stop();
			VideoManager.getInstance().player.release();
			VideoManager.getInstance().player = null;
			VideoManager.getInstance().ready = false;
		}
		else {
			VideoManager.getInstance().player.pause();
			VideoManager.getInstance().player.seekTo(0);
		}
		overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(),
			ConfigStrings.decode(""),
			ConfigStrings.decode(""))
		);
		if (!pauseOnExit) {
			AdCallback cb = AdManager.callback;
			if (cb != null) {
				cb.onVideoClosed();
			}
		}
		else {
			AdCallback cb = AdManager.callback;
			if (cb != null) {
				cb.onVideoPaused();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Follows the same steps as closeVideo, in the same order.
		finish();
		if (!pauseOnExit) {
			VideoManager.getInstance().player.stop();
			VideoManager.getInstance().player.release();
			VideoManager.getInstance().player = null;
			VideoManager.getInstance().ready = false;
		}
		else {
			VideoManager.getInstance().player.pause();
			VideoManager.getInstance().player.seekTo(0);
		}
		overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
				getApplicationContext().getPackageName(), 
				ConfigStrings.decode(""), 
				ConfigStrings.decode(""))
			);
		if (!pauseOnExit) {
			AdCallback cb = AdManager.callback;
			if (cb != null) {
				cb.onVideoClosed();
			}
		}
		else {
			AdCallback cb = AdManager.callback;
			if (cb != null) {
				cb.onVideoPaused();
			}
		}
	}
	
	private void setupLayout() {
        setContentView(ResourceIdLookup.findStaticIntField(
    		getApplicationContext().getPackageName(), 
    		ConfigStrings.decode(""), 
    		ConfigStrings.decode(""))
    		);
		SurfaceView videoView = this.findViewById(ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(), 
			ConfigStrings.decode(""), 
    		ConfigStrings.decode(""))
    		);
		SurfaceHolder videoHolder = videoView.getHolder();
        videoHolder.addCallback(new SurfaceCallback(this));
        videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Display display = getWindowManager().getDefaultDisplay(); 
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int expectedWidth = (int)(screenWidth * 0.9);
        int expectedHeight = (int)(screenHeight * 0.9);
        int width;
        int height;
    	// Compares the height at full target width with the target height to pick the limiting
    	// side. Example: a 1280x720 video on a 1080x1920 screen targets 972x1728. Since 720 * 972
    	// / 1280 = 546.75 fits, the view is 972x546, placed 54 px from the left and 687 px from
    	// the top.
    	if (videoHeight * (float)expectedWidth / videoWidth < expectedHeight) {
            width = expectedWidth;
            height = (int)((float)expectedWidth * videoHeight / videoWidth);
    	}
    	else {
    		width = (int)((float)expectedHeight * videoWidth / videoHeight);
    		height = expectedHeight;
    	}
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.leftMargin = (screenWidth - width) / 2;
        layoutParams.topMargin = (screenHeight - height) / 2;
        videoView.setLayoutParams(layoutParams);
        if (!pauseOnExit) {
        	videoView.setOnClickListener(new VideoClickListener(this));
        }
        skipButton = this.findViewById(ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(), 
			ConfigStrings.decode(""), 
			ConfigStrings.decode(""))
		);
        // The skip button is a square one eighth of the fitted width, 121 px in the example after
        // integer division; no margins or gravity are set here.
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(width / 8, width / 8);
        skipButton.getViewTreeObserver().addOnPreDrawListener(new AnimationPreDrawListener(this));
        skipButton.setLayoutParams(skipParams);
        skipButton.setOnClickListener(new SkipClickListener(this));
        findViewById(ResourceIdLookup.findStaticIntField(
        	getApplicationContext().getPackageName(), 
        	ConfigStrings.decode(""),
        	ConfigStrings.decode(""))).setVisibility(View.GONE);
        View animationView = findViewById(ResourceIdLookup.findStaticIntField(
        	getApplicationContext().getPackageName(), 
        	ConfigStrings.decode(""),
        	ConfigStrings.decode(""))
        );
        if (animationView != null) {
        	int animId = ResourceIdLookup.findStaticIntField(
        		getApplicationContext().getPackageName(), 
        		ConfigStrings.decode(""),
        		ConfigStrings.decode(""));
        	// An id of 0 is treated as no animation resource, so the view is left without an
        	// animation.
        	if (animId != 0)
            	animationView.setAnimation(AnimationUtils.loadAnimation(this, animId));
        }
	}
}
