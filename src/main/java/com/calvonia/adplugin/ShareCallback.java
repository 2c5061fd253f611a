/*
 * Maps a Facebook share result onto AdPlugIn: success calls dispatchShareSuccess, while cancel and
 * error both call dispatchShareFailed. onSuccess casts the untyped result to Sharer.Result before
 * handing it on.
 */
package com.calvonia.adplugin;

final class ShareCallback implements com.facebook.FacebookCallback {
    @Override
    public void onSuccess(Object result){
        handleShareResult((com.facebook.share.Sharer.Result) result);
    }
    @Override
    public void onCancel() {
        AdPlugIn.dispatchShareFailed();
    }
    @Override
    public void onError(com.facebook.FacebookException error) {
        AdPlugIn.dispatchShareFailed();
    }
    public void handleShareResult(com.facebook.share.Sharer.Result result){
        AdPlugIn.dispatchShareSuccess();
    }
}
