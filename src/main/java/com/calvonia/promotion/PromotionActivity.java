/*
 * Shows a downloaded promotion image fitted into 90% of the display and centered, with a close
 * button at the image's bottom-left corner and an optional scaled text view. The Intent supplies
 * the image path, the link, a keep-file flag and a text mode, and the layout and view ids are
 * looked up by name through ResourceIdLookup. openClickUrl, dismissAd and onBackPressed each end
 * the screen through finish before notifying AdManager.callback.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdCallback;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.ResourceIdLookup;

import java.io.File;

public class PromotionActivity extends Activity {
	
	private String imagePath;
	private String clickUrl;
	/**
	 * A nonzero value keeps the image file on disk when the screen closes; 0, the default when the
	 * extra is absent, deletes it.
	 */
	private int keepFileFlag = 0;
	private int textMode = 0;
	/**
	 * Ratio of the displayed image size to its pixel size; it stays 1.0 when the image cannot be
	 * decoded.
	 */
	private float imageScale = 1.0f;
	
	final void openClickUrl() {
		PromoFiles.openAppStoreWithData(this, clickUrl);
		// finish runs before the callbacks, so unless the file is kept, the image is already
		// deleted by the time listeners hear of the click.
		finish();
		AdCallback cb = AdManager.callback;
		if (cb != null) {
			cb.onPromoClicked();
			AdManager.callback.onPromoClicked(clickUrl);
		}			
	}
	
	final void dismissAd() {
		finish();
		// Must come after finish; 0 means no enter animation, and the exit animation is a resource
		// looked up by name at runtime.
		overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(),
			ConfigStrings.decode(""),
			ConfigStrings.decode(""))
		);
		AdCallback cb = AdManager.callback;
		if (cb != null) {
			cb.onPromoDismissed();
		}
	}
	
	@Override
	public void finish() {
		// Every close path in this class calls finish, so this is the one place the temporary
		// image is removed.
		if (keepFileFlag == 0) {
			new File(imagePath).delete();
		}
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(),
			ConfigStrings.decode(""),
			ConfigStrings.decode(""))
		);
		AdCallback cb = AdManager.callback;
		if (cb != null) {
			cb.onPromoDismissed();
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(),
			ConfigStrings.decode(""),
			ConfigStrings.decode(""))
		);
		imagePath = getIntent().getStringExtra(ConfigStrings.decode(""));
		clickUrl = getIntent().getStringExtra(ConfigStrings.decode(""));
		keepFileFlag = getIntent().getIntExtra(ConfigStrings.decode(""), 0);
		textMode = getIntent().getIntExtra(ConfigStrings.decode(""), 0);
		assert (imagePath != null && clickUrl != null);
		ImageView imageView = findViewById(ResourceIdLookup.findStaticIntField(
			getApplicationContext().getPackageName(), 
			ConfigStrings.decode(""),
			ConfigStrings.decode(""))
		);
		Display display = getWindowManager().getDefaultDisplay(); 
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int expectedWidth = (int)(screenWidth * 0.9);
        int expectedHeight = (int)(screenHeight * 0.9);
        Bitmap image = PromoFiles.decodeBitmapFile(imagePath);
        if (image != null) {
        	imageView.setImageBitmap(image);

        	int width;
        	int height;
        	// This is the height the image would have when stretched to the full target width. If
        	// that height fits, width is the limiting side; otherwise height is. Example: a
        	// 1080x1920 screen gives a 972x1728 target. A 500x1000 image would then be 1944 high,
        	// so the else branch gives 864x1728 with imageScale 1.728.
        	float fullWidthHeight = image.getHeight() * (float)expectedWidth / image.getWidth();
        	if (fullWidthHeight < expectedHeight) {
        		width = expectedWidth;
        		height = (int)((float)expectedWidth * image.getHeight() / image.getWidth());
        		imageScale = height / (float)image.getHeight();
        	}
        	else {
        		width = (int)((float)expectedHeight * image.getWidth() / image.getHeight()); 
        		height = expectedHeight;
        		imageScale = width / (float)image.getWidth();
        	}
        	// the close button below is placed against the fitted image bounds
        	expectedWidth = width;
        	expectedHeight = height;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.TOP;
            // Centers the fitted image: (1080 - 864) / 2 = 108 left and (1920 - 1728) / 2 = 96 top
            // in the example.
            layoutParams.leftMargin = (screenWidth - width) / 2;
            layoutParams.topMargin = (screenHeight - height) / 2;
            imageView.setLayoutParams(layoutParams);
        }
                
        imageView.setOnClickListener(new ImageClickListener(this));
        
        int closeId = ResourceIdLookup.findStaticIntField(
    		getApplicationContext().getPackageName(), 
    		ConfigStrings.decode(""),
    		ConfigStrings.decode(""));
        ImageView closeView = findViewById(closeId);
        // The close button is a square one eighth of the fitted width, 108 px in the example. It
        // uses the same left and bottom gaps as the image, so it sits in the image's bottom-left
        // corner; without a decoded image it aligns to the 90% box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(expectedWidth / 8, expectedWidth / 8);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = (screenWidth - expectedWidth) / 2;
        layoutParams.bottomMargin = (screenHeight - expectedHeight) / 2;
        closeView.setLayoutParams(layoutParams);
        closeView.setOnClickListener(new CloseClickListener(this));
        // Without a decoded image, the 90% box size is passed to the pre-draw listener and used
        // for text scaling in place of the image size.
        int imageHeight = image != null ? image.getHeight() : expectedHeight;
        int imageWidth = image != null ? image.getWidth() : expectedWidth;
        closeView.getViewTreeObserver().addOnPreDrawListener(
    		new PreDrawListener(this, closeId, imageHeight, imageWidth));
        
        findViewById(ResourceIdLookup.findStaticIntField(
        		getApplicationContext().getPackageName(), 
        		ConfigStrings.decode(""),
        		ConfigStrings.decode(""))).setVisibility(View.GONE);
        
        TextView textView = findViewById(ResourceIdLookup.findStaticIntField(
        		getApplicationContext().getPackageName(), 
        		ConfigStrings.decode(""),
        		ConfigStrings.decode(""))
		);
        if (textView != null) {
	        if (textMode == 0) {
        		textView.setVisibility(View.GONE);
	        }
	        else {
	        	// Sizes the text relative to the image: 1080 / (500 / 1.6) = 3.456, and 1.728 /
	        	// 3.456 gives a scale of 0.5 on both axes.
	        	float scale = screenWidth / (imageWidth / 1.6f);
	        	textView.setScaleX(imageScale / scale);
	        	textView.setScaleY(imageScale / scale);
	        	textView.setOnClickListener(new TextClickListener(this));
	        }
        }
	}
	
}
