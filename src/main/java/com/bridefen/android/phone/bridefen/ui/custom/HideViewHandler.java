/*
 * Handles message code 1 from HideViewTimerTask by hiding the activity's pointLayout if it is
 * visible. Other codes go only to the base handler.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler {
	final HideViewTimerTask owner;

	HideViewHandler(HideViewTimerTask owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (this.owner.activity.pointLayout.getVisibility() == View.VISIBLE) {
				this.owner.activity.pointLayout.setVisibility(View.INVISIBLE);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
