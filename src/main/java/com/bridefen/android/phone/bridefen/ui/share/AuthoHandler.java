/*
 * Runs the result step queued by FrameAuthoActivity.onResume2; only message code 1 does anything.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class AuthoHandler extends Handler {
	final FrameAuthoActivity activity;
	AuthoHandler(FrameAuthoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Intent intent = activity.getIntent();
				// Stored as text because FrameShareActivity reads a "typeID" extra with
				// Integer.parseInt, so it must stay numeric, e.g. 2 becomes "2".
				intent.putExtra("typeID", activity.shareType+"");
				activity.deliverResult(1, intent);
				break;
			default:
				break;
		}
	}
}
