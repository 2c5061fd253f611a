/*
 * Turns a promotion XML document into a PromoConfig using a pull parser. A start tag matching the
 * item element creates a new PromotionItem, each text event stores the latest text, and each
 * recognised end tag copies that text into one field of the current item, parsing integers for
 * numeric fields, before clearing it. The item end tag adds the finished item to the config. Any
 * exception, such as a NumberFormatException or a NullPointerException from a field tag outside an
 * item, makes parse return null instead of a partial config.
 */
package com.calvonia.promotion;

import android.util.Log;

import java.io.ByteArrayInputStream;

import com.syvovo.block.puzzle.free.ConfigStrings;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PromotionXmlParser {
	/**
	 * The whole document is held in memory and read back through a byte stream in parse.
	 */
	String xml;

	public PromotionXmlParser(String xml) {
		this.xml = xml;
	}

	public PromoConfig parse() {
		PromoConfig config = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// The string is encoded to bytes and the parser is given a charset name, both obtained
			// from ConfigStrings.decode.
			parser.setInput(new ByteArrayInputStream(xml
					.getBytes(ConfigStrings.decode(""))),
					ConfigStrings.decode(""));
			int eventType = parser.getEventType();
			PromoConfig.PromotionItem item = null;
			// Holds only the text of the most recent TEXT event; each field end tag consumes and
			// clears it.
			String text = null;
			config = new PromoConfig();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName()
							.equals(ConfigStrings.decode(""))) {
						// config.new creates the item as an inner instance bound to this config.
						item = config.new PromotionItem();
					}
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName()
							.equals(ConfigStrings.decode(""))) {
						// The asserts only check anything when assertions are enabled; otherwise a
						// missing item surfaces as a NullPointerException caught below.
						assert (item != null);
						config.addItem(item);
						Log.d(ConfigStrings.decode(""),
								item.getKey()
										+ ConfigStrings
												.decode("")
										+ item.getTotal()
										+ ConfigStrings
												.decode("")
										+ item.getImageUrl()
										+ ConfigStrings
												.decode("")
										+ item.getPackageName());
						// Clearing the item means a field tag appearing before the next item start
						// tag fails the whole parse.
						item = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setKey(text);
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setTotal(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setImageUrl(text);
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setLink(text);
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setVideoWidth(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setVideoHeight(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setDelay(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setPackageName(text);
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setPriority(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						// The image version text is cut at the first occurrence of a separator
						// before parsing, so only the leading part has to be an integer; if the
						// separator is at index 2, just the first two characters are parsed.
						int idx = text.indexOf(ConfigStrings.decode(""), 0);
						if (-1 != idx) {
							text = text.substring(0, idx);
						}
						item.setImageVersion(Integer.parseInt(text));
						text = null;
					} else if (parser.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && text != null);
						item.setCacheImage(Integer.parseInt(text));
						text = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Failure discards everything parsed so far.
			e.printStackTrace();
			config = null;
		}
		return config;
	}

}
