package com.calvonia.adplugin;

final class ShareDialogCallback implements com.facebook.m {
    @Override
    public void onSuccess(Object x) {
        handleDialogResult((com.facebook.share.a.d_2.b_2) x);
    }
    @Override
    public void onCancel() {
        AdPlugIn.dispatchInviteFailed();
    }
    @Override
    public void a(com.facebook.q error) {
        AdPlugIn.dispatchInviteFailed();
    }
    public void handleDialogResult(com.facebook.share.a.d_2.b_2 result){
        AdPlugIn.dispatchInviteSuccess();
    }
}
