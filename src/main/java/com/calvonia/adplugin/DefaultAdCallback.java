/*
 * Routes each adplugincore callback straight to one AdPlugIn dispatcher without doing any work of
 * its own.
 */
package com.calvonia.adplugin;

import com.calvonia.adplugincore.AdCallback;

/**
 * Hands each promotion, video and app-wall event of the adplugincore managers to AdPlugIn's dispatcher for it, which
 * tells the game.
 */
final class DefaultAdCallback implements AdCallback {
    /**
     * onShown and onPromotionShown both end in notifyPushAdStart, so the game cannot tell them
     * apart.
     */
    @Override
    public void onShown() {
        AdPlugIn.notifyPushAdStart();
    }

    /**
     * The overloads that carry a package or target go to the Callback variants, and the ones with
     * no argument go to the notify or dispatch variants.
     */
    @Override
    public void onSelected(String packageName) {
        AdPlugIn.pushAdStartCallback(packageName);
    }

    @Override
    public void onPromotionShown() {
        AdPlugIn.notifyPushAdStart();
    }

    @Override
    public void onPromotionOpened(String target) {
        AdPlugIn.pushAdStartCallback(target);
    }

    @Override
    public void onPromoClicked() {
        AdPlugIn.notifyPushAdClick();
    }

    @Override
    public void onPromoClicked(String target) {
        AdPlugIn.pushAdClickCallback(target);
    }

    @Override
    public void onPromoDismissed() {
        AdPlugIn.notifyPushAdClose();
    }

    @Override
    public void onVideoShown() {
        AdPlugIn.dispatchPushAdVideoStart();
    }

    @Override
    public void onVideoOpened(String target) {
        AdPlugIn.pushAdVideoStartCallback(target);
    }

    @Override
    public void onVideoClicked() {
        AdPlugIn.dispatchPushAdVideoClick();
    }

    @Override
    public void onVideoClicked(String target) {
        AdPlugIn.pushAdVideoClickCallback(target);
    }

    @Override
    public void onVideoClosed() {
        AdPlugIn.dispatchPushAdVideoClose();
    }

    /**
     * A paused video is reported as a close of the local video.
     */
    @Override
    public void onVideoPaused() {
        AdPlugIn.dispatchLocalVideoClose();
    }

    /**
     * onClosed and onExit come from the app wall: closing it and leaving the application.
     */
    @Override
    public void onClosed() {
        AdPlugIn.dispatchAppWallClose();
    }

    @Override
    public void onExit() {
        AdPlugIn.dispatchAppWallExitApplication();
    }

    @Override
    public void onAdClicked(String packageName) {
        AdPlugIn.appWallClickCallback(packageName);
    }
}
