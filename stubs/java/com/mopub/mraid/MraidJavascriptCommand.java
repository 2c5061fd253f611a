// Stand-in for MoPub's MRAID JavaScript commands; the plug-in's MRAID listeners name none of them.
package com.mopub.mraid;

/**
 * Has no constants, unlike MoPub's enum of MRAID commands such as close, expand and open.
 */
public enum MraidJavascriptCommand {
}
