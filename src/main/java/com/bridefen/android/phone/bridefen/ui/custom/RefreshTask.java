/*
 * Runs on a Timer thread and only posts an empty message to refreshHandler, so the line move runs
 * on the handler's thread.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Message;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
	final TabClickListener owner;
	
	RefreshTask(TabClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Message msg = owner.activity.refreshHandler.obtainMessage();
		owner.activity.refreshHandler.sendMessage(msg);
	}

}
