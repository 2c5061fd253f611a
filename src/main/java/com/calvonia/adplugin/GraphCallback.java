/*
 * Receives a Facebook Graph API response and, only when it carries no error, copies two string
 * fields from its JSON body into AdPlugIn.userId and AdPlugIn.facebookUserName.
 */
package com.calvonia.adplugin;

import com.facebook.GraphRequest;

import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class GraphCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(com.facebook.GraphResponse response) {
        handleGraphResponse(response);
    }
    private void handleGraphResponse(com.facebook.GraphResponse response){
        if (response.getError() == null){
            JSONObject data = response.getJSONObject();
            // optString does not throw for a missing key; it yields a default value instead.
            String userId = data.optString(ConfigStrings.decode(""));
            AdPlugIn.facebookUserName = data.optString(ConfigStrings.decode(""));
            AdPlugIn.userId = userId;
        }
    }
}
