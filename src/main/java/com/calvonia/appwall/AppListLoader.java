/*
 * Runs on a background thread started by AppWallActivity and prepares the wall from the AppList
 * passed in the activity's intent. The first entry becomes the featured image: its bitmap is
 * decoded from its local path and posted to the activity's handler as message 0, or a default
 * image resource id is posted as message 1. Every later entry becomes a map of image path and
 * target for the grid. The grid list is padded with empty maps to at least four cells, and message
 * 2 then asks the main thread to attach the adapter.
 */
package com.calvonia.appwall;

import android.graphics.Bitmap;
import android.os.Message;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.ResourceIdLookup;
import com.calvonia.promotion.PromoFiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AppListLoader implements Runnable {
	final AppWallActivity activity;

	AppListLoader(AppWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

		AppList list = (AppList) activity.getIntent().getSerializableExtra(
				ConfigStrings.decode(""));
		// When the intent has no list, no message is sent, so the featured image and the grid are
		// never filled.
		if (list != null) {
			int index = 0;
			for (index = 0; index < list.getItems().size(); ++index) {
				if (0 == index) {
					int id = ResourceIdLookup.findStaticIntField(activity
							.getApplicationContext().getPackageName(),
							ConfigStrings.decode(""),
							ConfigStrings.decode(""));
					activity.imageView = activity.findViewById(id);

					if (list.getItems().get(index).getImagePath() != null) {
						activity.targetUrl = list.getItems().get(index)
								.getTarget();
						Bitmap bmp = PromoFiles.decodeBitmapFile(list
								.getItems().get(index).getImagePath());

						Message msg = new Message();
						msg.what = 0;
						msg.obj = bmp;
						activity.handler.sendMessage(msg);
					} else {
						// The default image is posted only when the activity was opened with a
						// nonzero source; with source 0 the featured view keeps what the layout
						// defined.
						if (0 != activity.source) {
							int defaultImageId = ResourceIdLookup.findStaticIntField(
									activity.getApplicationContext()
											.getPackageName(),
									ConfigStrings.decode(""),
									ConfigStrings.decode(""));

							Message msg = new Message();
							msg.what = 1;
							msg.arg1 = defaultImageId;
							activity.handler.sendMessage(msg);
						}
					}
				} else {
					Map<String, Object> obj = new HashMap<String, Object>();
					obj.put(ConfigStrings.decode(""),
							list.getItems().get(index).getImagePath());
					obj.put(ConfigStrings.decode(""),
							list.getItems().get(index).getTarget());
					dataList.add(obj);
				}
			}

			// pad the grid with empty entries up to four cells
			index = dataList.size();
			// Example: three entries give two grid maps, so 4 - 2 = 2 empty maps are added; with
			// four or more grid maps the bound is zero or negative and nothing is added.
			for (int i = 0; i < 4 - index; ++i) {
				Map<String, Object> obj = new HashMap<String, Object>();
				obj.put(ConfigStrings.decode(""), null);
				obj.put(ConfigStrings.decode(""), null);
				obj.put(ConfigStrings.decode(""), null);
				dataList.add(obj);
			}

			activity.adapter = new AppWallAdapter(activity, dataList);
			activity.gridView = activity.findViewById(ResourceIdLookup
					.findStaticIntField(activity.getApplicationContext()
							.getPackageName(), ConfigStrings.decode(""),
							ConfigStrings.decode("")));
			Message msg = new Message();
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}			
	}

}
