/*
 * Downloads a Facebook profile picture, saves it as a PNG in the app's files directory and reports
 * the saved path or a failure to the native or Unity side, chosen by AdPlugIn.call_type. Only one
 * request is tracked at a time: fetchImage cancels any pending request and remembers the new one,
 * and onImageResult ignores any response that does not belong to it. setActivity must be called
 * before fetchImage, which reads resources and files through that Activity.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class FacebookImageLoader {
    private String imageName = "";
    private Activity activity = null;
    /**
     * The only request whose response is acted on; null when nothing is pending.
     */
    private ImageRequest pendingRequest = null;
    private final String logTag = ConfigStrings.decode("");

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void fetchImage(String imageName, boolean fetchNewFriends) {
        this.imageName = imageName;
        // Requests a square picture sized by the Facebook SDK's normal profile picture dimension.
        int size = activity.getResources().getDimensionPixelSize(com.facebook.R.dimen.com_facebook_profilepictureview_preset_size_normal);
        ImageRequest.Builder params = new ImageRequest.Builder(activity, ImageRequest.getProfilePictureUri(imageName, size, size));
        // The boolean argument controls whether a cached redirect may answer the request.
        params.setAllowCachedRedirects(fetchNewFriends);
        params.setCallerTag(activity);
        params.setCallback(new FacebookRequestCallback(this));
        ImageRequest request = params.build();
        // Cancels the superseded download; its response would be ignored anyway by the identity
        // check in onImageResult.
        if (pendingRequest != null) {
            ImageDownloader.cancelRequest(pendingRequest);
        }
        pendingRequest = request;
        ImageDownloader.downloadAsync(request);
    }

    void onImageResult(com.facebook.internal.ImageResponse response) {
    	// Compares by reference, so only the response to the latest request passes.
    	if (response.getRequest() == pendingRequest) {
    		pendingRequest = null;
	  		Bitmap bmp = response.getBitmap();
	  		Exception exception = response.getError();
	  		if (exception != null) {
		  		Log.e(logTag, ConfigStrings.decode("") + exception);
		  		notifyImageFailed();
	  		} else {
		  		if (bmp != null) {
		  			// The path is the files directory, a decoded separator, the image name and a
		  			// decoded suffix.
		  			String fullName = this.activity.getFilesDir().toString() + ConfigStrings.decode("") + this.imageName + ConfigStrings.decode("");
		  			File file = new File(fullName);
					if (file.exists()) {
						// An older file with the same name is deleted before the new bitmap is
						// written.
						file.delete();
					}
					try {
						FileOutputStream fos = new FileOutputStream(file);
				        // PNG is lossless, so the quality value 90 does not change the output.
				        bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				        fos.flush();
				        fos.close();
				        notifyImageLoaded(fullName);
				        // A cached-redirect result is reported first and then fetched again with
				        // cached redirects disallowed, so the caller may receive a second success
				        // with the fresher image.
				        if (response.isCachedRedirect()) {
				        	fetchImage(this.imageName, false);
				        }
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						notifyImageFailed();
					} catch (IOException e) {
						e.printStackTrace();
						notifyImageFailed();
					}
		  		} else {
			  		Log.e(logTag, ConfigStrings.decode(""));
			  		notifyImageFailed();
		  		}
	  		}
    	}
  	}

    private static void notifyImageLoaded(String imageName) {
    	// If the call type is neither NATIVE nor UNITY, or no Unity callback is set, the result is
    	// only logged.
    	if (AdPlugIn.call_type == CallType.NATIVE) {
			AdPlugIn.nativeFacebookGetFriendsImageSuccess(imageName);
		} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.facebookGetFriendsImageSuccess(imageName);
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
		} else {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
    }

    private static void notifyImageFailed() {
    	if (AdPlugIn.call_type == CallType.NATIVE) {
    		AdPlugIn.nativeFacebookGetFriendsImageFailed();
    	} else if (AdPlugIn.call_type == CallType.UNITY) {
			if (AdPlugIn.callbackinterfaceforunity != null) {
				AdPlugIn.callbackinterfaceforunity.facebookGetFriendsImageFailed();
			} else {
				Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
			}
    	} else {
    		Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
    	}
    }
}
