package com.calvonia.adplugin;

final class FacebookLoginFallbackCallback implements com.facebook.m {
	
    public void onLoginSuccess(com.facebook.login.D loginResult) {
        AdPlugIn.notifyPublishPermissionSuccess();

	}

	@Override
    public void onCancel() {
        AdPlugIn.notifyPublishPermissionFailed();

    }

	@Override
    public void onSuccess(Object o) {
        onLoginSuccess((com.facebook.login.D) o);
    }

	@Override
    public void a(com.facebook.q exception) {
        AdPlugIn.notifyPublishPermissionFailed();
    }
}
