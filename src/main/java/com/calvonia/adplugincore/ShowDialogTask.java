/*
 * Reads the shared VideoManager state and the owner's pending push ad, shows one of them, and
 * clears what it showed so it is not shown again.
 */
package com.calvonia.adplugincore;

/**
 * Shows the loaded push ad on the UI thread: its video when one is prepared,
 * else its image.
 */
class ShowDialogTask implements Runnable {
	final PromotionManager owner;

	ShowDialogTask(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		VideoManager video = VideoManager.getInstance();
		// State 2 is set by UrlVideoPreparedListener, and a prepared video takes precedence over a
		// loaded image.
		if (2 == video.state) {
			video.openVideoActivity();
			video.state = 0;
		} else if (owner.pendingDialog != null) {
			owner.pendingDialog.showPromotion();
			owner.pendingDialog = null;
		}
		// the next fetch loads a new push ad
		owner.dialogFetched = false;
	}
}
