package com.calvonia.adplugin;

class FacebookRequestCallback implements com.facebook.internal.V.b_2 {

    final FacebookImageLoader parent;

    FacebookRequestCallback(FacebookImageLoader facebookImageLoader){
        this.parent = facebookImageLoader;
    }

    @Override
    public void a(com.facebook.internal.W imageResponse) {
        FacebookImageLoader.handleImageResult(parent, imageResponse);
    }
}
