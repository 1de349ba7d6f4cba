/*
 * Hides the shelf's page indicator when a message with what 1 arrives. The no-argument Handler
 * constructor ties handling to the creating thread's looper, which must be the UI thread for view
 * access.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏页号提示的Handler
 */
class PageHintHandler extends Handler {
	final ShelfRefreshTimerTask pageHintTask;
	
	PageHintHandler(ShelfRefreshTimerTask pageHintTask) {
		super();
		this.pageHintTask = pageHintTask;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			if (pageHintTask.activity.pageIndicator.getVisibility() == View.VISIBLE)
				pageHintTask.activity.pageIndicator.setVisibility(View.INVISIBLE);
			break;
		}
		super.handleMessage(msg);
	}

}
