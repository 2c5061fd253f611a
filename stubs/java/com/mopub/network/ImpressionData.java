// Stand-in for the MoPub SDK's impression-level revenue data: what the stand-in knows of an impression (ad unit, format, impression id); no revenue, as there is no ad server.
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class ImpressionData {

    private final JSONObject json = new JSONObject();

    public ImpressionData(String adUnitId, String adUnitFormat) {
        try {
            json.put("adunit_id", adUnitId);
            json.put("adunit_format", adUnitFormat);
            json.put("id", UUID.randomUUID().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getJsonRepresentation() {
        return json;
    }
}
