/*
 * Dialog button listener that finishes the bound activity whichever button was clicked.
 */
package com.bridefen.android.vcpaper;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final CommonActivity activity;

	FinishOnClickListener(CommonActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
