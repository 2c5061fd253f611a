/*
 * Confirm button handler on the exit screen: finishes it, asks AdManager to exit and reports
 * onExit to the listener.
 */
package com.calvonia.appwall;

import android.view.View;

class ExitConfirmClickListener  implements View.OnClickListener
{
	final ExitActivity activity;
	
	ExitConfirmClickListener(ExitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.closeAndReport();
	}
}
