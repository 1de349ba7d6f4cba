/*
 * Each run on the timer thread posts a message whose what is the current state to the activity's
 * handler, starting at 1; setState changes what later runs send.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final MarketActivity activity;
	int state = 1;
	RefreshTimerTask(MarketActivity activity) {
		this.activity = activity;
	}
	public void setState(int state) {
		this.state = state;
	}
	@Override
	public void run() {
		Message msg = activity.handler.obtainMessage();
		msg.what = state;
		activity.handler.sendMessage(msg);
	}
}
