/*
 * When run, clears the shared DragState.pageChanging flag, so code that checks it treats the page
 * change as finished.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;

class ResetFlagRunnable implements Runnable {
	final CustomActivity activity;

	ResetFlagRunnable(CustomActivity activity) {
		this.activity = activity;
	}

	public void run() {
		DragState.pageChanging = false;
	}
}
