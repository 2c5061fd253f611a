/*
 * Maps a Facebook app invite dialog result onto AdPlugIn: success calls dispatchInviteSuccess,
 * while cancel and error both call dispatchInviteFailed. A result of any other type would make the
 * cast in onSuccess throw.
 */
package com.calvonia.adplugin;

final class ShareDialogCallback implements com.facebook.FacebookCallback {
    @Override
    public void onSuccess(Object x) {
        handleDialogResult((com.facebook.share.widget.AppInviteDialog.Result) x);
    }
    @Override
    public void onCancel() {
        AdPlugIn.dispatchInviteFailed();
    }
    @Override
    public void onError(com.facebook.FacebookException error) {
        AdPlugIn.dispatchInviteFailed();
    }
    public void handleDialogResult(com.facebook.share.widget.AppInviteDialog.Result result){
        AdPlugIn.dispatchInviteSuccess();
    }
}
