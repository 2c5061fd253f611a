/*
 * Handles a failed Firebase Storage metadata request. A missing object is treated as a file with
 * no metadata, so every requested key is answered with "0"; any other error reports failure.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.storage.StorageException;
import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class StorageFailureHandler implements OnFailureListener {
	final String metaData;

	StorageFailureHandler(String metaData) {
		this.metaData = metaData;
	}

	@Override
	public void onFailure(Exception e) {
		String errMsg = e.getMessage();
		Log.e(ConfigStrings.decode(""), ConfigStrings.decode("") + errMsg);

		// The cast requires every failure here to be a StorageException; any other type would
		// throw ClassCastException.
		int errorCode = ((StorageException) e).getErrorCode();

		if (errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
			try {
				JSONObject obj = new JSONObject();
				// Only the key names of metaData matter: {"a":5,"b":1} yields {"a":"0","b":"0"}.
				JSONObject requestedKeys = new JSONObject(metaData);

				for (Iterator<String> i = requestedKeys.keys(); i.hasNext();) {
					obj.put(i.next(), String.valueOf(0));
				}

				AdPlugIn.notifyMetaData(obj.toString());
			} catch (JSONException e1) {
				// Unparsable metaData JSON reports failure instead of a result.
				e1.printStackTrace();
				AdPlugIn.notifyGetMetaDataFailed();
			}
		} else {
			AdPlugIn.notifyGetMetaDataFailed();
		}
	}
}
