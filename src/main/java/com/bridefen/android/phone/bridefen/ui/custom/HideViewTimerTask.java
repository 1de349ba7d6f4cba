/*
 * Runs on a Timer thread and sends message 1 to its handler. HideViewHandler then hides
 * pointLayout on the looper of the thread that built this task.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class HideViewTimerTask extends TimerTask {
	Handler handler = new HideViewHandler(this);
	final CustomActivity activity;

	HideViewTimerTask(CustomActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message localMessage = new Message();
		localMessage.what = 1;
		this.handler.sendMessage(localMessage);
	}
}
