/*
 * Runs FrameShareActivity's queued UI steps on the handler's thread. Message 1 rebuilds the screen
 * through refreshView, while message 2 hides the progress bar, shows the compose button and calls
 * returnToCaller. Other codes are ignored.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareHandler extends Handler {
	final FrameShareActivity activity;
	ShareHandler(FrameShareActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			activity.refreshView();
			break;
		}
		case 2: {
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(View.GONE);
			}

			if (activity.editButton != null) {
				activity.editButton.setVisibility(View.VISIBLE);
			}
			activity.returnToCaller();
			break;
		}
		}
	}
}
