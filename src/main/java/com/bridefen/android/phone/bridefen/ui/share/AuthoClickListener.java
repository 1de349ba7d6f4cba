/*
 * Turns any click into a call to FrameAuthoActivity.onResume2, which queues the result-delivery
 * message.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import android.view.View;

class AuthoClickListener implements View.OnClickListener {
	final FrameAuthoActivity activity;

	AuthoClickListener(FrameAuthoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onResume2();
	}
	
}
