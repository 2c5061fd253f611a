// Stand-in for the MoPub SDK's logger: only the log level the configuration is given.
package com.mopub.common.logging;

/**
 * The level enum holds only INFO; MoPub's logger also offers DEBUG and NONE.
 */
public class MoPubLog {

    public enum LogLevel {
        INFO
    }
}
