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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (null == convertView) {
			int resource_id = ResourceIdLookup.findStaticIntField(this.context
					.getApplicationContext().getPackageName(), ConfigStrings
					.decode(""),
					ConfigStrings
							.decode(""));
			view = LayoutInflater.from(context).inflate(resource_id, null);
		} else {
			view = convertView;
		}

		ImageView iv = (ImageView) view.findViewById(ResourceIdLookup
				.findStaticIntField(this.context.getApplicationContext()
						.getPackageName(), ConfigStrings
						.decode(""),
						ConfigStrings
								.decode("")));
		Map<String, Object> m = data.get(position);
		if (null != m
				.get(ConfigStrings
						.decode(""))) {
			String text = (String) m
					.get(ConfigStrings
							.decode(""));
			String img_path = (String) m
					.get(ConfigStrings
							.decode(""));
			Bitmap bm = PromoFiles.decodeBitmapFile(img_path);
			List<Object> olist = new ArrayList<Object>();
			olist.add(iv);
			olist.add(bm);
			olist.add(text);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = olist;
			((AppWallActivity) context).handler.sendMessage(msg);
		} else {
			int null_bm_id = ResourceIdLookup.findStaticIntField(this.context
					.getApplicationContext().getPackageName(), ConfigStrings
					.decode(""),
					ConfigStrings
							.decode(""));
			Message msg = new Message();
			msg.what = 4;
			msg.obj = iv;
			msg.arg1 = null_bm_id;
			((AppWallActivity) context).handler.sendMessage(msg);
		}
		return view;
	}
}
