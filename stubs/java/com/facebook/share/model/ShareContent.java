// Stand-in for the Facebook SDK's base share content: the shared link.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {

    /**
     * Holds only the URL, unlike the SDK's.
     */
    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }
}
