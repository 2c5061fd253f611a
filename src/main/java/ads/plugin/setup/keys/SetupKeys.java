/*
 * Enum whose three constants each give a setup key string through get, which returns the result of
 * ConfigStrings.decode.
 */
package ads.plugin.setup.keys;

import com.syvovo.block.puzzle.free.ConfigStrings;

/**
 * The app's own keys, handed to AdPlugIn.setMainActivity: the billing key, the ThinkingAnalytics app id and the
 * ThinkingAnalytics ROI app id.
 */
public enum SetupKeys {
    Primary,
    Secondary,
    Tertiary;

    public String get() {
        return ConfigStrings.decode("");
    }
}
