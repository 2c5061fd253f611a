/*
 * Turns each plug-in callback into one UnitySendMessage to the scene's SDKObj object. The
 * callback's name becomes the method name and its arguments become one text message. Every method
 * is a single send call, so adding a callback means adding one more such line with the name the
 * scene expects. The scene tells callbacks apart only by that name.
 */
package com.syvovo.block.puzzle.free;

import com.calvonia.adplugin.UnityCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Hands each plug-in callback on to the Unity scene's SDKObj, named as the callback and with its arguments joined
 * by commas, the way HomeKeyReceiver reports the home key.
 */
class UnityListenerImpl implements UnityCallback {
    final UnityPlayerActivity activity;

    UnityListenerImpl(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Arguments are joined with commas and are not escaped, so a comma inside an argument cannot
     * be told from a separator. With no arguments the message is the empty string.
     */
    private static void send(String method, Object... args) {
        StringBuilder message = new StringBuilder();
        for (Object arg : args) {
            if (message.length() > 0) {
                message.append(',');
            }
            // append(Object) uses String.valueOf, so an int 3 becomes "3", a Boolean true becomes
            // "true" and a null argument becomes the text "null".
            message.append(arg);
        }
        UnityPlayer.UnitySendMessage("SDKObj", method, message.toString());
    }

    @Override
    public void onShowAd() {
        send("onShowAd");
    }

    @Override
    public void onHideAd() {
        send("onHideAd");
    }

    @Override
    public void onClickAd() {
        send("onClickAd");
    }

    @Override
    public void onFetchSucceededAd() {
        send("onFetchSucceededAd");
    }

    @Override
    public void onFetchFailedAd() {
        send("onFetchFailedAd");
    }

    @Override
    public void onShowBanner() {
        send("onShowBanner");
    }

    @Override
    public void onFailedBanner() {
        send("onFailedBanner");
    }

    @Override
    public void onFinishReward(String unitId) {
        // The unit id is the whole message, so a unit named lr-1 arrives as "lr-1".
        send("onFinishReward", unitId);
    }

    @Override
    public void onNotFinishReward(String unitId) {
        send("onNotFinishReward", unitId);
    }

    @Override
    public void onStartAudio() {
        send("onStartAudio");
    }

    @Override
    public void onFinishAudio() {
        send("onFinishAudio");
    }

    @Override
    public void onShowGdprDialog(int canChange, String privacyUrl, String vendorUrl) {
        // canChange 0 with two empty urls gives "0,,", the message the GDPR tests expect.
        send("onShowGdprDialog", canChange, privacyUrl, vendorUrl);
    }

    @Override
    public void onPurchaseResult(String productId, Boolean success, String price, String currency, String originJson, Boolean isSubscription) {
        // Six values go in this order: product id, success, price, currency, original JSON,
        // subscription flag. A null Boolean is sent as "null", and the commas inside the JSON mix
        // with the separators.
        send("onPurchaseResult", productId, success, price, currency, originJson, isSubscription);
    }

    @Override
    public void onProductPrice(String productId, String currencySymbol, String isoCurrencyCode, boolean isSubscription) {
        // The primitive isSubscription is boxed and sent as "true" or "false" in the fourth place.
        send("onProductPrice", productId, currencySymbol, isoCurrencyCode, isSubscription);
    }

    @Override
    public void onPushAdStart() {
        send("onPushAdStart");
    }

    /**
     * Both overloads send the same method name, so the scene sees onPushAdStart() and
     * onPushAdStart("") as the same empty message. The other push-ad overload pairs below work the
     * same way.
     */
    @Override
    public void onPushAdStart(String target) {
        send("onPushAdStart", target);
    }

    @Override
    public void onPushAdClick() {
        send("onPushAdClick");
    }

    @Override
    public void onPushAdClick(String target) {
        send("onPushAdClick", target);
    }

    @Override
    public void onPushAdClose() {
        send("onPushAdClose");
    }

    @Override
    public void onPushAdVideoStart() {
        send("onPushAdVideoStart");
    }

    @Override
    public void onPushAdVideoStart(String target) {
        send("onPushAdVideoStart", target);
    }

    @Override
    public void onPushAdVideoClick() {
        send("onPushAdVideoClick");
    }

    @Override
    public void onPushAdVideoClick(String target) {
        send("onPushAdVideoClick", target);
    }

    @Override
    public void onPushAdVideoClose() {
        send("onPushAdVideoClose");
    }

    @Override
    public void onLocalVideoClose() {
        send("onLocalVideoClose");
    }

    @Override
    public void onAppWallClose() {
        send("onAppWallClose");
    }

    @Override
    public void onAppWallExitApplication() {
        send("onAppWallExitApplication");
    }

    @Override
    public void onAppWallClick(String target) {
        send("onAppWallClick", target);
    }

    @Override
    public void onDeeplink(String link) {
        // The link is the only argument, so it is sent unchanged as the whole message, commas
        // included.
        send("onDeeplink", link);
    }

    @Override
    public void onBackPressed() {
        send("onBackPressed");
    }

    @Override
    public void onNetworkStateChanged(int state) {
        // The int state is sent as its decimal text, for example "1".
        send("onNetworkStateChanged", state);
    }

    @Override
    public void onSelectAlbumSuccess(String path) {
        send("onSelectAlbumSuccess", path);
    }

    @Override
    public void onLoginSuccess() {
        send("onLoginSuccess");
    }

    @Override
    public void onFacebookLoginFailed() {
        send("onFacebookLoginFailed");
    }

    @Override
    public void onPublishPermissionSuccess() {
        send("onPublishPermissionSuccess");
    }

    @Override
    public void onPublishPermissionFailed() {
        send("onPublishPermissionFailed");
    }

    @Override
    public void onFacebookShareSuccess() {
        send("onFacebookShareSuccess");
    }

    @Override
    public void onFacebookShareFailed() {
        send("onFacebookShareFailed");
    }

    @Override
    public void onFacebookInviteSuccess() {
        send("onFacebookInviteSuccess");
    }

    @Override
    public void onFacebookInviteFailed() {
        send("onFacebookInviteFailed");
    }

    @Override
    public void onFacebookSubmitScoreSuccess() {
        send("onFacebookSubmitScoreSuccess");
    }

    @Override
    public void onFacebookSubmitScoreFailed(int code) {
        // The failure code travels as decimal text, so the scene must parse it back to a number.
        send("onFacebookSubmitScoreFailed", code);
    }

    @Override
    public void onFacebookGetFriendsScoreSuccess(String json) {
        send("onFacebookGetFriendsScoreSuccess", json);
    }

    @Override
    public void onFacebookGetFriendsScoreFailed() {
        send("onFacebookGetFriendsScoreFailed");
    }

    @Override
    public void facebookGetFriendsImageSuccess(String path) {
        send("facebookGetFriendsImageSuccess", path);
    }

    @Override
    public void facebookGetFriendsImageFailed() {
        send("facebookGetFriendsImageFailed");
    }

    @Override
    public void onGetMetaDataSuccess(String json) {
        send("onGetMetaDataSuccess", json);
    }

    @Override
    public void firebaseGetMetaDataFailed() {
        send("firebaseGetMetaDataFailed");
    }

    @Override
    public void firebaseGetScoresSuccess(String json) {
        send("firebaseGetScoresSuccess", json);
    }

    @Override
    public void firebaseGetScoresFailed() {
        send("firebaseGetScoresFailed");
    }

    @Override
    public void firebaseInfoboxGetUpdateSuccess(String data) {
        send("firebaseInfoboxGetUpdateSuccess", data);
    }

    @Override
    public void firebaseInfoboxGetUpdateFailed() {
        send("firebaseInfoboxGetUpdateFailed");
    }

    @Override
    public void firebaseDownloadFileSuccess() {
        send("firebaseDownloadFileSuccess");
    }

    @Override
    public void onDownloadFileFailed(int code) {
        send("onDownloadFileFailed", code);
    }

    @Override
    public void onIsNeedDownloadFile(int state) {
        send("onIsNeedDownloadFile", state);
    }

    @Override
    public void onInfoboxIsNeedUpdate(int state) {
        send("onInfoboxIsNeedUpdate", state);
    }

    @Override
    public void onScoresLoaded(int status, String json) {
        // Status comes first, then the JSON, joined by a comma: status 0 with "[]" gives "0,[]".
        send("onScoresLoaded", status, json);
    }
}
