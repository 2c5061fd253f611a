/*
 * Holds the promotion items of one configuration and keeps a shown count for each item in private
 * SharedPreferences. The preference file name is the app package name plus a ConfigStrings suffix,
 * and each key is built from the prefix, the item key and a ConfigStrings suffix. syncWithPrefs
 * loads the stored counts into the items and records each item's key, package name and total.
 * incrementCount writes back the count of one item, and resetCounts writes zero for all items.
 */
package com.calvonia.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Vector;

public class PromoConfig {
	String prefKeyPrefix = ConfigStrings.decode("");
	public static boolean enabled;
	
	/**
	 * Holds one promotion entry; count is the in-memory copy of the persisted counter, and every
	 * other field is set through its setter.
	 */
	public class PromotionItem {
		private String key;
		private String packageName;
		private String imageUrl;
		private String link;
		private int delay;
		private int total;
		private int count;
		private int imageVersion;
		private int videoWidth;
		private int videoHeight;
		private int cacheImage;
		private int priority;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public int getDelay() {
			return delay;
		}
		public void setDelay(int delay) {
			this.delay = delay;
		}
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public int getVideoWidth() {
			return videoWidth;
		}
		public void setVideoWidth(int videoWidth) {
			this.videoWidth = videoWidth;
		}
		public int getImageVersion() {
			return imageVersion;
		}
		public void setImageVersion(int imageVersion) {
			this.imageVersion = imageVersion;
		}
		public int getVideoHeight() {
			return videoHeight;
		}
		public void setVideoHeight(int videoHeight) {
			this.videoHeight = videoHeight;
		}
		public int getCacheImage() {
			return cacheImage;
		}
		public void setCacheImage(int cacheImage) {
			this.cacheImage = cacheImage;
		}
		public int getPriority() {
			return priority;
		}
		public void setPriority(int priority) {
			this.priority = priority;
		}
	}
	
	/**
	 * Keeps items in insertion order; getItems hands out this same Vector, not a copy, so callers
	 * see and can change the live list.
	 */
	Vector<PromotionItem> items = new Vector<PromotionItem>();
	
	Vector<PromotionItem> getItems(){
		return items;
	}
	
	public void syncWithPrefs(Activity act) {
		SharedPreferences preferences = act.getSharedPreferences(
				act.getPackageName() + ConfigStrings.decode(""),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor prefeditor = preferences.edit();
		for (PromotionItem item : items) {
			// A missing entry reads as 0, so an item never stored before starts uncounted.
			item.setCount(preferences.getInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey()+ ConfigStrings.decode(""), 0));
			
			// Key, package name and total are rewritten on every sync, so the stored values follow
			// the items currently loaded.
			prefeditor.putString(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getKey());
			prefeditor.putString(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getPackageName());
			prefeditor.putInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getTotal());
		}
		// One commit covers all items, and commit writes synchronously, so the calling thread
		// waits until the file is written.
		prefeditor.commit();
	}
	
	public void incrementCount(Activity act, PromotionItem item) {
		SharedPreferences preferences = act.getSharedPreferences(
				act.getPackageName() + ConfigStrings.decode(""), 
				Context.MODE_PRIVATE);		
		// The in-memory count goes up first and that same value is stored, so both stay equal: a
		// count of 2 becomes 3 in both places.
		item.setCount(item.getCount() + 1);
		SharedPreferences.Editor prefeditor = preferences.edit();
		prefeditor.putInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey()+ ConfigStrings.decode(""), item.getCount());
		prefeditor.commit();
	}
	
	public void addItem(PromotionItem item) {
		items.add(item);
	}
	
	public void resetCounts(Activity act) {
		SharedPreferences preferences = act.getSharedPreferences(
			act.getPackageName() + ConfigStrings.decode(""),
			Context.MODE_PRIVATE);
		for (PromotionItem item : items) {
			item.setCount(0);
			
			// A new editor and a commit for each item, so resetting n items causes n synchronous
			// writes.
			SharedPreferences.Editor prefeditor = preferences.edit();
			prefeditor.putInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey()+ ConfigStrings.decode(""), 0);
			prefeditor.commit();
		}
	}
}
