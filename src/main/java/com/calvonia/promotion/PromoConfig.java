package com.calvonia.promotion;

import android.app.Activity;
import android.content.SharedPreferences;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.util.Vector;

public class PromoConfig {
	String prefKeyPrefix = ConfigStrings.decode("");
	public static boolean enabled;
	
	public class PromotionItem {
		private String key;
		private String title;
		private String imageUrl;
		private String link;
		private int delay;
		private int total;
		private int count;
		private int level;
		private int weight;
		private int limit;
		private int views;
		private int priority;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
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
		public int getWeight() {
			return weight;
		}
		public void setWeight(int weight) {
			this.weight = weight;
		}
		public int getLevel() {
			return level;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public int getLimit() {
			return limit;
		}
		public void setLimit(int limit) {
			this.limit = limit;
		}
		public int getViews() {
			return views;
		}
		public void setViews(int views) {
			this.views = views;
		}
		public int getPriority() {
			return priority;
		}
		public void setPriority(int priority) {
			this.priority = priority;
		}
	}
	
	Vector<PromotionItem> items = new Vector<PromotionItem>();
	
	Vector<PromotionItem> getItems(){
		return items;
	}
	
	public void syncWithPrefs(Activity act) {
		SharedPreferences preferences = act.getSharedPreferences(
				act.getPackageName() + ConfigStrings.decode(""),
				0);
		SharedPreferences.Editor prefeditor = preferences.edit();
		for (PromotionItem item : items) {
			item.setCount(preferences.getInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey()+ ConfigStrings.decode(""), 0));
			
			prefeditor.putString(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getKey());
			prefeditor.putString(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getTitle());
			prefeditor.putInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey() + ConfigStrings.decode(""), item.getTotal());
		}
		prefeditor.commit();
	}
	
	public void incrementCount(Activity act, PromotionItem item) {
		SharedPreferences preferences = act.getSharedPreferences(
				act.getPackageName() + ConfigStrings.decode(""), 
				0);		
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
			0);
		for (PromotionItem item : items) {
			item.setCount(0);
			
			SharedPreferences.Editor prefeditor = preferences.edit();
			prefeditor.putInt(prefKeyPrefix + ConfigStrings.decode("") + item.getKey()+ ConfigStrings.decode(""), 0);
			prefeditor.commit();
		}
	}
}
