/*
 * Cancel button handler on the exit screen: finishes it with its close animation and reports
 * onClosed to the ad listener.
 */
package com.calvonia.appwall;

import android.view.View;

class ExitCancelClickListener  implements View.OnClickListener
{
	final ExitActivity activity;
	
	ExitCancelClickListener(ExitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.closeAndNotify();
	}
}
