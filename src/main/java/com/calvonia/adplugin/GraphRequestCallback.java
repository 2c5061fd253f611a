package com.calvonia.adplugin;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class GraphRequestCallback implements GraphRequest.b_2 {

	@Override
	public void a(com.facebook.J response) {
			FacebookRequestError error = response.a();
			if (error != null) {
				Log.e( ConfigStrings.decode(""),  ConfigStrings.decode("") + error.c());
				AdPlugIn.notifyScoreFailed(error.b());
			}else{
				AdPlugIn.dispatchSubmitScoreSuccess();
			}
			
	}
	

}
