package com.calvonia.adplugin;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

final class GraphRequestSuccessCallback implements GraphRequest.b_2 {

	@Override
	public void a(com.facebook.J response) {
			FacebookRequestError error = response.a();
			if (error != null) {
				AdPlugIn.dispatchGetFriendsScoreFailed();
			}else{				
				AdPlugIn.facebookFriendsScoreCallback(response.b().toString());
			}
			
	}
	

}
