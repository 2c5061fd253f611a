// Stand-in for MoPub's MRAID command exception, the failure a native MRAID command reports.
package com.mopub.mraid;

class MraidCommandException extends Exception {

    MraidCommandException(String message) {
        super(message);
    }
}
