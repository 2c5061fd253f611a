/*
 * Adapter that forwards a finished Facebook image request to onImageResult of the
 * FacebookImageLoader it was built with.
 */
package com.calvonia.adplugin;

class FacebookRequestCallback implements com.facebook.internal.ImageRequest.Callback {

    final FacebookImageLoader parent;

    FacebookRequestCallback(FacebookImageLoader facebookImageLoader){
        this.parent = facebookImageLoader;
    }

    @Override
    public void onCompleted(com.facebook.internal.ImageResponse imageResponse) {
        parent.onImageResult(imageResponse);
    }
}
