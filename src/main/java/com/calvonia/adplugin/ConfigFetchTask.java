/*
 * Runnable that asks AdManager to load banner views for the range given by start and count. The
 * ids come from the array passed in, unless AdPlugIn.bannerUnitIds is non-empty, in which case
 * that string is split into ids.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class ConfigFetchTask implements Runnable {

    final String[] items;
    final int start,count;

    ConfigFetchTask(String[] items,int start,int count){
        this.items = items;
        this.start = start;
        this.count = count;
    }

    @Override
    public void run() {
        // Exceptions are printed and swallowed, so a failed load never propagates to the thread
        // that runs this task.
        try {
            if (AdPlugIn.bannerUnitIds.isEmpty()) {
                AdManager.getInstance().loadBannerViews(items,start,count);
            } else {
                AdManager.getInstance().loadBannerViews(AdPlugIn.bannerUnitIds.split(ConfigStrings.decode("AAAAAWM=")), start, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
