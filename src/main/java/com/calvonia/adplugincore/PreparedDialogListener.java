/*
 * Keeps the loaded push ad in owner.pendingDialog, where ShowDialogTask later shows and clears it;
 * a failed load clears owner.dialogFetched instead, so a later fetch is not skipped.
 */
package com.calvonia.adplugincore;

/**
 * For a push ad that is loaded first ({@link PromotionManager#loadDialogOnce})
 * and shown later ({@link PromotionManager#showDialogOnUi}).
 */
class PreparedDialogListener implements
		com.calvonia.promotion.PromotionManager.PromotionListener {
	final PromotionManager owner;

	PreparedDialogListener(PromotionManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReady(com.calvonia.promotion.PromotionManager manager) {
		owner.pendingDialog = manager;
	}

	@Override
	public void onStatus(com.calvonia.promotion.PromotionManager manager,
			int status) {
		// the load failed: let the next fetch try again
		owner.dialogFetched = false;
	}
}
