/*
 * Initialises Facebook on AdPlugIn.activity and restores the user id and profile request if a
 * login exists. It then posts native-ad refresh and Firebase initialisation to run 5000 ms later.
 */
package com.calvonia.adplugin;

import android.os.Handler;

import com.facebook.AccessToken;

final class FacebookInitTask implements Runnable {

    @Override
    public void run() {
        AdPlugIn.initFacebook(AdPlugIn.activity);
        if(AdPlugIn.isFacebookAlreadyLogin() != 0) {
            AdPlugIn.userId = AccessToken.getCurrentAccessToken().getUserId();
            AdPlugIn.requestFacebookMe();
        }

        new Handler().postDelayed(new NativeAdRefreshTask(), 5000);
        new Handler().postDelayed(new FirebaseInitTask(), 5000);

    }
}
