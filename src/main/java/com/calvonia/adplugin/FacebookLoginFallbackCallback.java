/*
 * Turns a Facebook login result for the publish-permission request into AdPlugIn notifications:
 * success on any result, failure on cancellation or error.
 */
package com.calvonia.adplugin;

final class FacebookLoginFallbackCallback implements com.facebook.FacebookCallback {
	
    /**
     * Unlike the login callback, the access token is not checked here.
     */
    public void onLoginSuccess(com.facebook.login.LoginResult loginResult) {
        AdPlugIn.notifyPublishPermissionSuccess();

	}

	@Override
    public void onCancel() {
        AdPlugIn.notifyPublishPermissionFailed();

    }

	@Override
    public void onSuccess(Object o) {
        onLoginSuccess((com.facebook.login.LoginResult) o);
    }

	@Override
    public void onError(com.facebook.FacebookException exception) {
        AdPlugIn.notifyPublishPermissionFailed();
    }
}
