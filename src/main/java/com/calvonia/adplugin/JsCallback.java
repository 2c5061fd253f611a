/*
 * Interface the JS host implements. Each event method carries the subscribed function name and
 * passes any payload as a string.
 */
package com.calvonia.adplugin;

/**
 * The callbacks to a JavaScript host, which hands its implementation in through AdPlugIn.setJSListener. The first
 * argument of each is the name of the JS function that the host subscribed for that event.
 */
public interface JsCallback {
    /**
     * A general channel that sends a message to any named JS function.
     */
    void sendToJs(String function, String message);

    void onShowGdprDialog(String function, String message);

    void onShowAd(String function);

    void onHideAd(String function);

    void onClickAd(String function);

    void onShowBanner(String function);

    void onFailedBanner(String function);

    /**
     * The reward type is passed through unchanged for both the finished and the unfinished case.
     */
    void onFinishReward(String function, String rewardType);

    void onNotFinishReward(String function, String rewardType);

    /**
     * Purchase results and product prices arrive as one params string each.
     */
    void invokePurchaseResult(String function, String params);

    void invokeProductPrice(String function, String params);
}
