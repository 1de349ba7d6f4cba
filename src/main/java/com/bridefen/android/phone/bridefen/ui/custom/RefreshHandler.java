/*
 * Moves CustomActivity's tab indicator line to the current sub-tab whenever a message arrives,
 * then cancels the timer that sent it.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
	final CustomActivity activity;
	
	RefreshHandler(CustomActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.moveLineTo(activity.currentSubTab);
		if (activity.refreshTimer != null)
		{
			activity.refreshTimer.cancel();
		}
	}
}
