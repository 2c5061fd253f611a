// Stand-in for MoPub's MRAID command exception, under the name the first commit's g_2.java calls it (`j`).
package com.mopub.mraid;

class j extends Exception {

    j(String message) {
        super(message);
    }
}
