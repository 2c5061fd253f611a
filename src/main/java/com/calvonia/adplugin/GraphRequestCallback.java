/*
 * Completion handler for a Facebook Graph score submission: an error response is logged and its
 * error code passed to the score-failure notification, otherwise success is dispatched.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.syvovo.block.puzzle.free.ConfigStrings;

final class GraphRequestCallback implements GraphRequest.Callback {

	@Override
	public void onCompleted(com.facebook.GraphResponse response) {
			FacebookRequestError error = response.getError();
			if (error != null) {
				Log.e( ConfigStrings.decode(""),  ConfigStrings.decode("") + error.getErrorMessage());
				AdPlugIn.notifyScoreFailed(error.getErrorCode());
			}else{
				AdPlugIn.dispatchSubmitScoreSuccess();
			}
			
	}
	

}
