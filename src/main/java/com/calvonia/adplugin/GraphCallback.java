package com.calvonia.adplugin;

import com.facebook.GraphRequest;

import org.json.JSONObject;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class GraphCallback implements GraphRequest.b_2 {
    @Override
    public void a(com.facebook.J response) {
        handleGraphResponse(response);
    }
    private void handleGraphResponse(com.facebook.J response){
        if (response.a() == null){
            JSONObject data = response.b();
            String userId = data.optString(ConfigStrings.decode(""));
            AdPlugIn.appKey = data.optString(ConfigStrings.decode(""));
            AdPlugIn.userId = userId;
        }
    }
}
