/*
 * Turns an XML document held in a string into an AppList by walking pull-parser events, building
 * one AppItem per item element and filling its fields from the text of its child elements. Items
 * whose package is already installed are dropped and do not count toward the limit. Parsing stops
 * at the start of the next item element once five items have been kept. Any exception, such as a
 * non-numeric number field, yields null instead of a partial list.
 */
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

	/**
	 * Held weakly so the parser does not keep the activity alive; if the activity has been
	 * collected, the installed-package check receives null.
	 */
	WeakReference<Activity> activityRef;

	String xmlContent;

	public XmlAppListParser(Activity activity, String xml) {
		activityRef = new WeakReference<Activity>(activity);
		xmlContent = xml;
	}

	public AppList parse() {

		try {
			AppList list = new AppList();
			AppList.AppItem item = null;
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();
			parser.setInput(new ByteArrayInputStream(xmlContent
					.getBytes(ConfigStrings
							.decode(""))),
					ConfigStrings
							.decode(""));
			int eventType = parser.getEventType();
			// Holds the latest TEXT event, including whitespace between tags, and is reset to null
			// only after a recognized field element closes.
			String text = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(
							ConfigStrings
									.decode("")))
						if (list.getItems().size() < 5) {
							// Items are created through the inner class, so each belongs to this
							// list; start tags with other names leave item unchanged.
							item = list.new AppItem();
						} else {
							return list;
						}
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals(
							ConfigStrings
									.decode(""))) {
						// These asserts run only when assertions are enabled; otherwise a null
						// item throws at the next call, and the catch turns the whole result into
						// null.
						assert item != null;
						// Only items whose package is not installed are added, so installed ones
						// never use up the five-item limit.
						if (!PromoFiles.isPackageInstalled(activityRef.get(),
								item.getPackageName())) {
							list.addItem(item);
							Log.d(ConfigStrings
									.decode(""),
									item.getPackageName()
											+ ConfigStrings
													.decode("")
											+ item.getPriority()
											+ ConfigStrings
													.decode("")
											+ item.getFeaturedImageUrl()
											+ ConfigStrings
													.decode("")
											+ item.getTarget());
						}
						item = null;
						// the end of an item keeps the pending text
						break;
					} else if (parser.getName().equals(
							ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						item.setPackageName(text);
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
						assert (item != null) && (text != null);
						item.setFeaturedImageUrl(text);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						item.setIconUrl(text);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						item.setTarget(text);
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						// parseInt throws on non-numeric text, which fails the whole parse.
						item.setPriority(Integer.parseInt(text));
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						// The version text is cut at the first occurrence of the marker, so only
						// the part before it is parsed as the number.
						int pos = text.indexOf(
								ConfigStrings.decode(""), 0);
						if (-1 != pos)
							text = text.substring(0, pos);
						item.setImageVersion(Integer.parseInt(text));
					} else if (parser
							.getName()
							.equals(ConfigStrings
									.decode(""))) {
						assert (item != null) && (text != null);
						item.setRank(Integer.parseInt(text));
					} else {
						// unknown tag, the pending text is kept
						break;
					}
					// Clearing the text here keeps one field's value from leaking into a later
					// field; the ignored and unknown tag branches break before reaching this line.
					text = null;
					break;
				}
				eventType = parser.next();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
