/*
 * Background thread that passes three configured URLs to AdPlugIn.fetchFromUrls, starting at index
 * 0.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

final class ServerCheckThread extends Thread {
    @Override
    public void run() {
        String[] urls = new String[]{
                ConfigStrings.decode(""),
                ConfigStrings.decode(""),
                ConfigStrings.decode("")};
        AdPlugIn.fetchFromUrls(urls, 0);
    }
}
