/*
 * Timer task that, each time it runs on the timer's thread, sends a message with what = 1 to the
 * PageHintHandler built in its constructor.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ShelfRefreshTimerTask extends TimerTask {

	Handler handler;
	final ShelfActivity activity;
	
	ShelfRefreshTimerTask(ShelfActivity activity){
		this.activity = activity;
		handler = new PageHintHandler(this);
	}
	
    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }
}
