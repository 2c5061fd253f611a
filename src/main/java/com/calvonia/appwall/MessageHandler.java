/*
 * Applies results from the loader thread to AppWallActivity's views on the main thread, choosing
 * the action by msg.what. Codes 0 and 1 set the featured image from a bitmap or from a resource
 * id, and 2 attaches the grid adapter. Code 3 sets one grid cell's bitmap and tag from a
 * three-element list, and 4 puts a resource image into a view. Each image code also installs a
 * click listener on that view.
 */
package com.calvonia.appwall;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.ArrayList;

class MessageHandler extends Handler {
	final AppWallActivity activity;

	MessageHandler(AppWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any exception, such as a failed cast or a null view, is logged and dropped, so one bad
		// message does not throw out of the main looper.
		try {
			super.handleMessage(msg);

			if (msg.what == 0) {
				activity.bitmaps.add(msg.obj);
				
				activity.imageView.setImageBitmap((Bitmap) msg.obj);
				activity.imageView.setOnClickListener(new FeaturedImageClickListener(this));
			} else if (msg.what == 1) {
				activity.imageView.setImageResource(msg.arg1);
				activity.imageView.setOnClickListener(new OpenDefaultClickListener(
						this));
			} else if (msg.what == 2) {
				activity.gridView.setAdapter(activity.adapter);
			} else if (msg.what == 3) {
				// obj holds the target view, its bitmap and its tag
				ArrayList list = (ArrayList)msg.obj;
				activity.bitmaps.add(list.get(1));

				((ImageView) list.get(0)).setImageBitmap((Bitmap) list.get(1));
				((ImageView) list.get(0)).setTag(list.get(2));
				((ImageView) list.get(0)).setOnClickListener(new GridItemClickListener(this));
			} else if (msg.what == 4) {
				((ImageView) msg.obj).setImageResource(msg.arg1);
				((ImageView) msg.obj)
						.setOnClickListener(new OpenDefaultRetryClickListener(this));
			}
		} catch (Exception e) {
			Log.e(ConfigStrings.decode(""), ConfigStrings.decode(""));
		}
	}
}
