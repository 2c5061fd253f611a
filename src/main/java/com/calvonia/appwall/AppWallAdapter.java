/*
 * Feeds a list of map-backed entries into a list view, reusing recycled rows and handing each
 * row's icon to the hosting activity's handler instead of setting the image directly. An entry
 * that has a value under the looked-up key gets a bitmap decoded from its stored file path, and
 * the icon, bitmap and target travel together in a message of kind 3. Any other entry gets a
 * drawable resource id in a message of kind 4. The context must be an AppWallActivity, because its
 * handler field is reached through a cast.
 */
package com.calvonia.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.ResourceIdLookup;
import com.calvonia.promotion.PromoFiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppWallAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> data;

	public AppWallAdapter(Context context, List<Map<String, Object>> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (null == convertView) {
			// A new row is inflated only when no recycled view is supplied, and its layout id is
			// resolved at runtime through ResourceIdLookup using the application's package name.
			int layoutId = ResourceIdLookup.findStaticIntField(this.context
					.getApplicationContext().getPackageName(), ConfigStrings
					.decode(""),
					ConfigStrings
							.decode(""));
			// Inflating with a null parent means the parent's layout parameters are not used when
			// the row's root is created.
			view = LayoutInflater.from(context).inflate(layoutId, null);
		} else {
			view = convertView;
		}

		ImageView icon = view.findViewById(ResourceIdLookup
				.findStaticIntField(this.context.getApplicationContext()
						.getPackageName(), ConfigStrings
						.decode(""),
						ConfigStrings
								.decode("")));
		Map<String, Object> cell = data.get(position);
		if (null != cell
				.get(ConfigStrings
						.decode(""))) {
			String target = (String) cell
					.get(ConfigStrings
							.decode(""));
			String imagePath = (String) cell
					.get(ConfigStrings
							.decode(""));
			Bitmap bitmap = PromoFiles.decodeBitmapFile(imagePath);
			// The order icon, bitmap, target is what the handler receives in obj for kind 3.
			List<Object> parts = new ArrayList<Object>();
			parts.add(icon);
			parts.add(bitmap);
			parts.add(target);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = parts;
			((AppWallActivity) context).handler.sendMessage(msg);
		} else {
			// Entries without the key fall back to a resource id looked up the same way, and the
			// handler applies it to the icon.
			int defaultImageId = ResourceIdLookup.findStaticIntField(this.context
					.getApplicationContext().getPackageName(), ConfigStrings
					.decode(""),
					ConfigStrings
							.decode(""));
			Message msg = new Message();
			msg.what = 4;
			msg.obj = icon;
			msg.arg1 = defaultImageId;
			((AppWallActivity) context).handler.sendMessage(msg);
		}
		return view;
	}
}
