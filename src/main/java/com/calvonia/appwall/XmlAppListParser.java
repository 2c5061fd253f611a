package com.calvonia.appwall;

import android.app.Activity;
import android.util.Log;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.PromoFiles;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlAppListParser {

	WeakReference<Activity> activityRef;

	String xmlContent;

	public XmlAppListParser(Activity activity, String url_result) {
		activityRef = new WeakReference<Activity>(activity);
		xmlContent = url_result;
	}

	public AppList parse() {

		try {
			AppList al = new AppList();
			AppList.AppItem cur_item = null;
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(new ByteArrayInputStream(xmlContent
					.getBytes(ConfigStrings
							.decode(""))),
					ConfigStrings
							.decode(""));
			int event_type = parser.getEventType();
			String tmp = null;
			while (event_type != XmlPullParser.END_DOCUMENT) {
				switch (event_type) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(
							ConfigStrings
									.decode("")))
						if (al.getItems().size() < 5) {
							cur_item = al.new AppItem();
						} else {
							return al;
						}
					break;
				case XmlPullParser.TEXT:
					tmp = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(
							ConfigStrings
									.decode(""))) {
						assert cur_item != null;
						if (!PromoFiles.isPackageInstalled(activityRef.get(),
								cur_item.getPackageName())) {
							al.addItem(cur_item);
							Log.d(ConfigStrings
									.decode(""),
									cur_item.getPackageName()
											+ ConfigStrings
													.decode("")
											+ cur_item.getPriority()
											+ ConfigStrings
													.decode("")
											+ cur_item.getFeaturedImageUrl()
											+ ConfigStrings
													.decode("")
											+ cur_item.getTarget());
						}
						cur_item = null;
						// the end of an item keeps the pending text
						break;
					} else if (parser.getName().equals(
							ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setPackageName(tmp);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						// ignored tag, the pending text is kept
						break;
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setFeaturedImageUrl(tmp);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setIconUrl(tmp);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setTarget(tmp);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setPriority(Integer.parseInt(tmp));
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						int pos = tmp.indexOf(
								ConfigStrings.decode(""), 0);
						if (-1 != pos)
							tmp = tmp.substring(0, pos);
						cur_item.setImageVersion(Integer.parseInt(tmp));
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (cur_item != null) && (tmp != null);
						cur_item.setRank(Integer.parseInt(tmp));
					} else {
						// unknown tag, the pending text is kept
						break;
					}
					tmp = null;
					break;
				}
				event_type = parser.next();
			}
			return al;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
