/*
 * On a successful Firebase Storage metadata fetch, builds a JSON object with one string value for
 * each key requested in metaData and passes it to AdPlugIn.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class StorageMetadataHandler implements OnSuccessListener<StorageMetadata> {
	final String metaData;

	StorageMetadataHandler(String metaData) {
		this.metaData = metaData;
	}

	public void handleMetadata(StorageMetadata metadata) {
		Log.i(ConfigStrings.decode(""), ConfigStrings.decode(""));
		try {
			JSONObject obj = new JSONObject();
			JSONObject requestedKeys = new JSONObject(metaData);
			// Custom entries that were not requested are left out. For example, metaData
			// {"level":0,"coins":0} with custom metadata level=7 gives {"level":"7","coins":"0"}.
			for (Iterator<String> i = requestedKeys.keys(); i.hasNext();) {
				String key = i.next();
				if (metadata.getCustomMetadata(key) != null) {
					obj.put(key, metadata.getCustomMetadata(key));
				} else {
					obj.put(key, String.valueOf(0));
				}
			}
			AdPlugIn.notifyMetaData(obj.toString());
		} catch (JSONException e1) {
			// Unparsable metaData reports failure instead of a result.
			e1.printStackTrace();
			AdPlugIn.notifyGetMetaDataFailed();
		}
	}

	@Override
	public void onSuccess(StorageMetadata metadata) {
		handleMetadata(metadata);
	}
}
