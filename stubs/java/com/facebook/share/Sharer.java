// Stand-in for the Facebook SDK's share interface; only its result type is used.
package com.facebook.share;

/**
 * Its Result is empty; the SDK's gives getPostId.
 */
public interface Sharer {

    /** A completed share; the callers read nothing from it. */
    final class Result {
    }
}
