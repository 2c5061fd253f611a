/*
 * Shows an exit confirmation screen with a confirm and a cancel button. Confirm finishes the
 * screen, asks AdManager to exit and reports onExit to the shared listener. Cancel and the system
 * back key both finish it with a custom close animation and report onClosed. A static field keeps
 * the latest instance so finishInstance can close the screen from elsewhere.
 */
package com.calvonia.appwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvovo.block.puzzle.free.ConfigStrings;
import com.calvonia.adplugincore.AdListener;
import com.calvonia.adplugincore.AdManager;
import com.calvonia.adplugincore.ResourceIdLookup;

public class ExitActivity extends Activity {
	/**
	 * Set in onCreate and cleared only by finishInstance, so after an ordinary finish it still
	 * points at the finished activity.
	 */
	private static Activity instance = null;

	static public void finishInstance() {
		if (instance != null) {
			instance.finish();
			instance = null;
		}
	}

	// house keeping

	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
				this.getApplicationContext().getPackageName(),
				ConfigStrings.decode(""), ConfigStrings.decode("")));
		AdListener listener = AdManager.listener;
		if (listener != null)
			listener.onClosed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitActivity.instance = this;

		// The layout and button ids are looked up by name at run time rather than referenced as R
		// fields.
		this.setContentView(ResourceIdLookup.findStaticIntField(
				this.getApplicationContext().getPackageName(),
				ConfigStrings.decode(""), ConfigStrings.decode("")));

		ImageView confirm = this
				.findViewById(ResourceIdLookup
						.findStaticIntField(
								this.getApplicationContext().getPackageName(),
								ConfigStrings.decode(""),
								ConfigStrings.decode("")));
		confirm.setOnClickListener(new ExitConfirmClickListener(this));

		ImageView cancel = this
				.findViewById(ResourceIdLookup
						.findStaticIntField(
								this.getApplicationContext().getPackageName(),
								ConfigStrings.decode(""),
								ConfigStrings.decode("")));
		cancel.setOnClickListener(new ExitCancelClickListener(this));
	}

	// operations

	final void closeAndNotify() {
		this.finish();
		this.overridePendingTransition(0, ResourceIdLookup.findStaticIntField(
				this.getApplicationContext().getPackageName(),
				ConfigStrings.decode(""), ConfigStrings.decode("")));
		AdListener listener = AdManager.listener;
		if (listener != null)
			listener.onClosed();
	}

	/**
	 * Skips the close animation, so the listener receives onExit rather than onClosed.
	 */
	final void closeAndReport() {
		this.finish();
		AdManager.getInstance().exit();
		AdListener listener = AdManager.listener;
		if (listener != null)
			listener.onExit();
	}
}
