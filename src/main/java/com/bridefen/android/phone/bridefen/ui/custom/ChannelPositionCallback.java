package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragStateListener;

class ChannelPositionCallback implements DragStateListener {
	final CustomActivity activity;

	ChannelPositionCallback(CustomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the current and last page to CustomActivity's static handler, which needs the
	 * activity passed in.
	 */
	public void onDragStateChanged(int currentPage, int lastPage) {
		CustomActivity.handleDragState(this.activity, currentPage, lastPage);
	}
}
