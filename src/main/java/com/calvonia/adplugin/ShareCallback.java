package com.calvonia.adplugin;

final class ShareCallback implements com.facebook.m {
    @Override
    public void onSuccess(Object result){
        handleShareResult((com.facebook.share.b_2.a_2) result);
    }
    @Override
    public void onCancel() {
        AdPlugIn.dispatchShareFailed();
    }
    @Override
    public void a(com.facebook.q error) {
        AdPlugIn.dispatchShareFailed();
    }
    public void handleShareResult(com.facebook.share.b_2.a_2 result){
        AdPlugIn.dispatchShareSuccess();
    }
}
