/*
 * Lists every event the plug-in sends back to the game, grouped by feature: ads, purchases, push
 * ads and videos, app events, Facebook, Firebase and Play Games. An implementation must provide
 * all of them, including both forms of each overloaded push-ad event.
 */
package com.calvonia.adplugin;

/**
 * The callbacks to the Unity game. UnityPlayerActivity hands an implementation in through
 * AdPlugIn.setUnityListener.
 */
public interface UnityCallback {
    // Ads
    void onShowAd();

    void onHideAd();

    void onClickAd();

    void onFetchSucceededAd();

    void onFetchFailedAd();

    void onShowBanner();

    void onFailedBanner();

    /**
     * The rewarded-video result names its unit, so a game with several units can tell which one
     * finished.
     */
    void onFinishReward(String unitId);

    void onNotFinishReward(String unitId);

    void onStartAudio();

    void onFinishAudio();

    void onShowGdprDialog(int canChange, String privacyUrl, String vendorUrl);

    // Purchases
    void onPurchaseResult(String productId, Boolean success, String price, String currency, String originJson,
            Boolean isSubscription);

    /**
     * Here the subscription flag is a primitive boolean, while onPurchaseResult takes boxed
     * Booleans, which can hold null.
     */
    void onProductPrice(String productId, String currencySymbol, String isoCurrencyCode, boolean isSubscription);

    // Push ads, local videos and the app wall
    void onPushAdStart();

    /**
     * The String overloads add the target of the push ad or video; the no-argument forms carry no
     * target.
     */
    void onPushAdStart(String target);

    void onPushAdClick();

    void onPushAdClick(String target);

    void onPushAdClose();

    void onPushAdVideoStart();

    void onPushAdVideoStart(String target);

    void onPushAdVideoClick();

    void onPushAdVideoClick(String target);

    void onPushAdVideoClose();

    void onLocalVideoClose();

    void onAppWallClose();

    void onAppWallExitApplication();

    void onAppWallClick(String target);

    // The app
    void onDeeplink(String link);

    void onBackPressed();

    void onNetworkStateChanged(int state);

    void onSelectAlbumSuccess(String path);

    // Facebook
    void onLoginSuccess();

    void onFacebookLoginFailed();

    void onPublishPermissionSuccess();

    void onPublishPermissionFailed();

    void onFacebookShareSuccess();

    void onFacebookShareFailed();

    void onFacebookInviteSuccess();

    void onFacebookInviteFailed();

    void onFacebookSubmitScoreSuccess();

    /**
     * This failure comes with an int code, unlike the other Facebook failures, which carry
     * nothing.
     */
    void onFacebookSubmitScoreFailed(int code);

    void onFacebookGetFriendsScoreSuccess(String json);

    void onFacebookGetFriendsScoreFailed();

    void facebookGetFriendsImageSuccess(String path);

    void facebookGetFriendsImageFailed();

    // Firebase
    void onGetMetaDataSuccess(String json);

    void firebaseGetMetaDataFailed();

    void firebaseGetScoresSuccess(String json);

    void firebaseGetScoresFailed();

    void firebaseInfoboxGetUpdateSuccess(String data);

    void firebaseInfoboxGetUpdateFailed();

    void firebaseDownloadFileSuccess();

    /**
     * A failed download comes with an int code, while a success carries no data.
     */
    void onDownloadFileFailed(int code);

    void onIsNeedDownloadFile(int state);

    void onInfoboxIsNeedUpdate(int state);

    // Play Games
    void onScoresLoaded(int status, String json);
}
