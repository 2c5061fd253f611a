// Stand-in for MoPub's MRAID JavaScript commands; the first commit's files name none of them.
package com.mopub.mraid;

public enum MraidJavascriptCommand {
}
