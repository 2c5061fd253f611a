/*
 * Handles a Facebook login result: success with an access token records the user id in AdPlugIn,
 * fires the login callback, then requests the profile; no token, cancellation or error report
 * login failure.
 */
package com.calvonia.adplugin;

final class FacebookLoginCallback implements com.facebook.FacebookCallback {

	public void onLoginSuccess(com.facebook.login.LoginResult loginResult) {
		if (loginResult.getAccessToken() != null) {
			AdPlugIn.userId = loginResult.getAccessToken().getUserId();
			AdPlugIn.invokeLoginCallback();
			AdPlugIn.requestFacebookMe();
		} else {
			AdPlugIn.notifyFacebookLoginFailed();
		}
	}

	@Override
	public void onCancel() {
		AdPlugIn.notifyFacebookLoginFailed();
	}

	@Override
	public void onSuccess(Object o) {
		// The untyped result is cast to LoginResult; any other type would throw
		// ClassCastException.
		onLoginSuccess((com.facebook.login.LoginResult) o);
	}

	@Override
	public void onError(com.facebook.FacebookException exception) {
		AdPlugIn.notifyFacebookLoginFailed();
	}
}
