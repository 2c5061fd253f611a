package com.calvonia.appwall;

import android.app.Activity;
import android.content.SharedPreferences;

import com.syvovo.block.puzzle.free.ConfigStrings;

import java.io.Serializable;
import java.util.Vector;

public class AppList implements Serializable {
    private Vector <AppItem> items = new Vector<AppItem>();

    Vector <AppItem> getItems() { return this.items; }

    @SuppressWarnings("static-access")
	public void save(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() + ConfigStrings.decode(""), activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for(AppItem item: this.items) {
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getPackageName());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getLabel());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getIconUrl());
            editor.putString(item.getPackageName() + ConfigStrings.decode(""), item.getClickUrl());
            editor.putInt(item.getPackageName() + ConfigStrings.decode(""), item.getPriority());
            editor.putInt(item.getPackageName() + ConfigStrings.decode(""), item.getLimit());
        }
        editor.commit();
    }

    public void addItem(AppItem item) { this.items.add(item); }

    public class AppItem implements Serializable {
        private String packageName;
        private String label;
        private String iconUrl;
        private String clickUrl;
        private String imageUrl;
    	private String title;
    	private int rank;
    	private boolean installed;
        private int priority;
        private int limit;

        public void setPackageName(String string){this.packageName = string;}
        public String getPackageName(){return this.packageName;}
        
        public void setTitle(String string){this.title = string;}
        public String getTitle(){return this.title;}
        
        public void setRank(int rank){this.rank = rank;}
        
        
        public void setInstalled(boolean installed){this.installed = installed;}
        public boolean isInstalled(){return this.installed;}
        
        public void setPriority(int priority){ this.priority = priority; }
        public int getPriority(){ return this.priority; }

        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getIconUrl() { return this.iconUrl; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImageUrl() { return this.imageUrl; }
        
        public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
        public String getClickUrl() { return this.clickUrl; }

        public String getLabel() { return this.label; }
        
        public int getLimit() { return this.limit; }
        public void setLimit(int limit) { this.limit = limit; }
    }
}
