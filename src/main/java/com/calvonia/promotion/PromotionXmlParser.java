package com.calvonia.promotion;

import android.util.Log;

import java.io.ByteArrayInputStream;

import com.syvovo.block.puzzle.free.ConfigStrings;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PromotionXmlParser {
	String xml;

	public PromotionXmlParser(String xml) {
		this.xml = xml;
	}

	public PromoConfig parse() {
		PromoConfig res = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xml
					.getBytes(ConfigStrings.decode(""))),
					ConfigStrings.decode(""));
			int eventType = xpp.getEventType();
			PromoConfig.PromotionItem item = null;
			String tem = null;
			res = new PromoConfig();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xpp.getName()
							.equals(ConfigStrings.decode(""))) {
						item = res.new PromotionItem();
					}
					break;
				case XmlPullParser.TEXT:
					tem = xpp.getText();
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName()
							.equals(ConfigStrings.decode(""))) {
						assert (item != null);
						res.addItem(item);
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
										+ item.getTitle());
						item = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setKey(tem);
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setTotal(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setImageUrl(tem);
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setLink(tem);
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setWeight(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setLimit(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setDelay(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setTitle(tem);
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setPriority(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						int idx = tem.indexOf(ConfigStrings.decode(""), 0);
						if (-1 != idx) {
							tem = tem.substring(0, idx);
						}
						item.setLevel(Integer.parseInt(tem));
						tem = null;
					} else if (xpp.getName().equals(
							ConfigStrings.decode(""))) {
						assert (item != null && tem != null);
						item.setViews(Integer.parseInt(tem));
						tem = null;
					}
					break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}
		return res;
	}

}
