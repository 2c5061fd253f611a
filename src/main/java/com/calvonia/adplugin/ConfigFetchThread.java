/*
 * A background thread that reads three Remote Config strings and passes them to
 * AdPlugIn.updateConfig in one call.
 */
package com.calvonia.adplugin;

import com.syvovo.block.puzzle.free.ConfigStrings;

// Reads the config's version, flags and content from Remote Config and hands them to AdPlugIn.updateConfig.
final class ConfigFetchThread extends Thread {
    @Override
    public void run() {
        // The three reads run one after another on this thread, and their results go to
        // updateConfig in argument order.
        AdPlugIn.updateConfig(AdPlugIn.getFrieBaseCfgString(ConfigStrings.decode("")),
                AdPlugIn.getFrieBaseCfgString(ConfigStrings.decode("")),
                AdPlugIn.getFrieBaseCfgString(ConfigStrings.decode("")));
    }
}
