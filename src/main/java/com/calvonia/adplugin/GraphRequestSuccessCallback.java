/*
 * Completion handler for a Facebook Graph friends-score request: an error reports failure,
 * otherwise the response's JSON object is serialized and passed to AdPlugIn.
 */
package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

final class GraphRequestSuccessCallback implements GraphRequest.Callback {

	@Override
	public void onCompleted(com.facebook.GraphResponse response) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				AdPlugIn.dispatchGetFriendsScoreFailed();
			}else{				
				AdPlugIn.facebookFriendsScoreCallback(response.getJSONObject().toString());
			}
			
	}
	

}
