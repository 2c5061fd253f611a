/*
 * Holds an ordered list of promoted app entries that can travel between activities as a
 * Serializable intent extra and can be written to the app's private SharedPreferences. addItem
 * appends entries to a Vector, so save and the loader's index lookups see them in insertion order.
 * save writes one group of values per entry, with each key built from the entry's package name
 * plus a suffix, and commits them all in one write.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.Serializable;
import java.util.Vector;

public class AppList implements Serializable {
    /**
     * Vector's methods are each synchronized, which matters because a background loader thread
     * reads this list.
     */
    private Vector <AppItem> items = new Vector<AppItem>();

    /**
     * Returns the live Vector, not a copy, so a caller that adds or removes elements changes this
     * list.
     */
    Vector <AppItem> getItems() { return this.items; }

	/**
	 * Opens a private preferences file named after the calling package plus a suffix and stores
	 * each entry's fields under keys prefixed with that entry's package name. commit() blocks
	 * until the disk write finishes, so a call from the main thread waits for it.
	 */
	public void save(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + ConfigStrings.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for(AppItem item: this.items) {
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getPackageName());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getLabel());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getTarget());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getFeaturedImageUrl());
            // Priority and image version are stored as ints, so reading them back needs getInt
            // with the same keys.
            editor.putInt(item.getPackageName() + ConfigStrings.decode(""), item.getPriority());
            editor.putInt(item.getPackageName() + ConfigStrings.decode(""), item.getImageVersion());
        }
        // commit writes synchronously and returns whether it succeeded; the result is discarded
        // here.
        editor.commit();
    }

    public void addItem(AppItem item) { this.items.add(item); }

    /**
     * AppItem is a non-static inner class, so every item holds a reference to its enclosing
     * AppList and can only be created through one; serializing an item also serializes that outer
     * list.
     */
    public class AppItem implements Serializable {
        private String packageName;
        private String label;
        private String target;
        private String featuredImageUrl;
        /**
         * Local file path of an already downloaded featured image; the loader treats null as no
         * image and may fall back to a default resource.
         */
        private String imagePath;
    	private String iconUrl;
    	private int rank;
    	private boolean ready;
        private int priority;
        private int imageVersion;

        public void setPackageName(String string){this.packageName = string;}
        public String getPackageName(){return this.packageName;}
        
        public void setIconUrl(String string){this.iconUrl = string;}
        public String getIconUrl(){return this.iconUrl;}
        
        public void setRank(int rank){this.rank = rank;}
        
        
        public void setReady(boolean ready){this.ready = ready;}
        public boolean isReady(){return this.ready;}
        
        public void setPriority(int priority){ this.priority = priority; }
        public int getPriority(){ return this.priority; }

        public void setTarget(String target) { this.target = target; }
        public String getTarget() { return this.target; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImagePath() { return this.imagePath; }
        
        public void setFeaturedImageUrl(String featuredImageUrl) { this.featuredImageUrl = featuredImageUrl; }
        public String getFeaturedImageUrl() { return this.featuredImageUrl; }

        public String getLabel() { return this.label; }
        
        public int getImageVersion() { return this.imageVersion; }
        public void setImageVersion(int imageVersion) { this.imageVersion = imageVersion; }
    }
}
