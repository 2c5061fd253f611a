/*
 * A singleton that drives a promotion dialog for the stored activity through the state field.
 * State 0 is unclaimed, 1 belongs to showPromotionDialog, and 2 belongs to the prepare, load and
 * show methods. Once one path claims the state, the other path's methods do nothing. prepareDialog
 * must come before loadDialogOnce, which uses the dialog that prepareDialog creates. canShowDialog
 * also reads VideoManager's state.
 */
package com.calvonia.adplugincore;

import android.app.Activity;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.promotion.PromoFiles;

public class PromotionManager {

	Activity activity = null;
	com.calvonia.promotion.PromotionManager dialog = null;
	private int state = 0;
	com.calvonia.promotion.PromotionManager pendingDialog = null;
	boolean dialogFetched = false;
	private static PromotionManager instance;

	public static PromotionManager getInstance() {
		if (instance == null) {
			instance = new PromotionManager();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
		PromoFiles.reloadPrimaryEntries(activity.getApplicationContext());
	}

	public void showPromotionDialog(String url, int source) {
		// Each call in state 0 or 1 replaces dialog with a new one and loads the config again.
		if (0 == state || 1 == state) {
			state = 1;
			dialog = new com.calvonia.promotion.PromotionManager(activity);
			dialog.setListener(new PromotionDialogListener(this));

			// Source 2 keeps the url unchanged.
			if (1 == source) {
				url = String.format(ConfigStrings.decode(""), url);
			} else if (2 != source) {
				url = String.format(ConfigStrings.decode(""), url);
			}

			dialog.loadConfig(url);
		}
	}

	public void startPromotionActivity(String imagePath, String target, int mode) {
		activity.runOnUiThread(new PromotionLauncher(this, imagePath, target, mode));
	}

	public void prepareDialog() {
		if (0 == state || 2 == state) {
			state = 2;

			// Only the first call creates the dialog, so repeated calls keep a single listener.
			if (dialog == null) {
				dialog = new com.calvonia.promotion.PromotionManager(activity);
				dialog.setListener(new PreparedDialogListener(this));
			}
		}
	}

	public void loadDialogOnce(String url, int source) {
		if (0 == state || 2 == state) {
			state = 2;

			// The flag limits loading to once, and later calls are ignored while it stays true.
			if (!dialogFetched) {
				dialogFetched = true;

				// Source 2 keeps the url unchanged.
				if (1 == source) {
					url = String.format(ConfigStrings.decode(""), url);
				} else if (2 != source) {
					url = String.format(ConfigStrings.decode(""), url);
				}

				dialog.loadConfig(url);
			}
		}
	}

	public boolean canShowDialog() {
		if (0 == state || 2 == state) {
			state = 2;

			// A VideoManager state of 2 makes this true even when no promotion is pending.
			// Otherwise the answer rests on pendingDialog, which no method here sets.
			if (2 == VideoManager.getInstance().state) {
				return true;
			} else {
				if (pendingDialog == null) {
					return false;
				} else {
					return pendingDialog.hasPromotion();
				}
			}
		} else {
			return false;
		}
	}

	public void showDialogOnUi() {
		if (0 == state || 2 == state) {
			state = 2;

			// ShowDialogTask does the showing on the UI thread.
			activity.runOnUiThread(new ShowDialogTask(this));
		}
	}
}
