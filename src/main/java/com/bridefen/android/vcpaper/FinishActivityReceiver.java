/*
 * Finishes the bound activity on every broadcast it receives, without looking at the intent's
 * action or extras.
 */
package com.bridefen.android.vcpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {

	final CommonActivity activity;

	FinishActivityReceiver(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
