/*
 * Receives an open result and, only when both flags are true, copies up to four known attribute
 * entries into analytics events. The same keys go into a Firebase Analytics bundle and into a TGA
 * JSON property set, each only when that channel is enabled in AdPlugIn. A deeplink attribute, if
 * present, is then forwarded whatever the analytics flags say.
 */
package com.calvonia.adplugin;

import android.os.Bundle;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class EventForwarder implements com.galdelia.android.EventCallback {
	
	@Override
	public void onOpenResult(boolean isSuccess, boolean isF, Map<String, String> attrs) {
		
		// Both isSuccess and isF must be true; otherwise nothing is logged and no deeplink is
		// forwarded.
		if (!isSuccess ||!isF) return;
		
		if(AdPlugIn.firebaseAnalyticsEnabled){
			Bundle params = new Bundle();
			if(attrs.containsKey(ConfigStrings.decode(""))){
				params.putString(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
			}
			if(attrs.containsKey(ConfigStrings.decode(""))){
				params.putString(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
			}
			if(attrs.containsKey(ConfigStrings.decode(""))){
				params.putString(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
			}
			if(attrs.containsKey(ConfigStrings.decode(""))){
				params.putString(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
			}
			AdPlugIn.firebaseEvent(ConfigStrings.decode(""), params);
		}
		
		if (AdPlugIn.tgaEnabled) {
			JSONObject properties = new JSONObject();
			try {

				if(attrs.containsKey(ConfigStrings.decode(""))){
					properties.put(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
				}
				if(attrs.containsKey(ConfigStrings.decode(""))){
					properties.put(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
				}
				if(attrs.containsKey(ConfigStrings.decode(""))){
					properties.put(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
				}
				if(attrs.containsKey(ConfigStrings.decode(""))){
					properties.put(ConfigStrings.decode(""), attrs.get(ConfigStrings.decode("")));
				}
				
				// The stored token is added after the attribute copies, so the one properties
				// object passed to both calls below carries it.
				properties.put(ConfigStrings.decode(""), AdPlugIn.getStoredToken());
				AdPlugIn.TGAAdEvent(ConfigStrings.decode(""), properties);
				AdPlugIn.setTGARoiUserPropertiesOnce(properties);
			} catch (JSONException e) {
				// A JSONException skips the remaining TGA calls; the deeplink step below still
				// runs.
				e.printStackTrace();
			}
		}

		if(attrs.containsKey(ConfigStrings.decode(""))){
			AdPlugIn.notifyDeeplink(attrs.get(ConfigStrings.decode("")));
		}
	}
}
