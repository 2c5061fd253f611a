package com.calvonia.adplugin;

final class FacebookLoginCallback implements com.facebook.m {

	public void onLoginSuccess(com.facebook.login.D loginResult) {
		if (loginResult.a() != null) {
			AdPlugIn.userId = loginResult.a().l();
			AdPlugIn.invokeLoginCallback();
			AdPlugIn.requestFacebookMe();
		} else {
			AdPlugIn.notifyLoginFailure();
		}
	}

	@Override
	public void onCancel() {
		AdPlugIn.notifyLoginFailure();
	}

	@Override
	public void onSuccess(Object o) {
		onLoginSuccess((com.facebook.login.D) o);
	}

	@Override
	public void a(com.facebook.q exception) {
		AdPlugIn.notifyLoginFailure();
	}
}
