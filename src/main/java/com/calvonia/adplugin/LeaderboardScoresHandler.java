/*
 * Converts a loaded Play Games leaderboard page into a JSON array string and hands it to the owner
 * with status 1. If anything throws, the owner gets status 0 and an empty string instead. Each
 * entry holds the raw score, the holder's display name and the rank under decoded keys, in page
 * order. The label appears only in the debug log line.
 */
package com.calvonia.adplugin;

import android.util.Log;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.syvovo.block.puzzle.free.ConfigStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeaderboardScoresHandler implements OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>> {
	final GamesHelper owner;
	final String label;

	LeaderboardScoresHandler(GamesHelper owner, String label) {
		this.owner = owner;
		this.label = label;
	}

	public void handleScores(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoresData) {
		try {
			JSONArray array = new JSONArray();
			int count = scoresData.get().getScores().getCount();

			// With two scores on the page, the loop builds two objects and the result is an array
			// string of two entries; a page with zero scores still dispatches "[]" with status 1.
			for (int i = 0; i < count; i++) {
				JSONObject obj = new JSONObject();

				long rank = scoresData.get().getScores().get(i).getRank();
				long point = scoresData.get().getScores().get(i).getRawScore();
				String name = scoresData.get().getScores().get(i).getScoreHolderDisplayName();

				try {
					obj.put(ConfigStrings.decode(""), point);
					obj.put(ConfigStrings.decode(""), name);
					obj.put(ConfigStrings.decode(""), rank);
					array.put(obj);
				} catch (JSONException e) {
					// A JSONException on one entry drops only that entry; the loop carries on with
					// the rest.
					e.printStackTrace();
				}
			}

			Log.d(owner.logTag, ConfigStrings.decode("") + label);

			owner.dispatchScores(1, array.toString());
			// The score buffer is released once the result has been dispatched.
			scoresData.get().release();
		} catch (Exception e) {
			// Any exception in the block, such as a null result from get(), reports status 0 with
			// empty data.
			owner.dispatchScores(0, "");
		}
	}

	@Override
	public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> scoresData) {
		handleScores(scoresData);
	}
}
