/*
 * Adapts drag-state change events from the launcher package to CustomActivity, passing both
 * integers unchanged to handleDragState on the activity given at construction.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragStateListener;

class ChannelPositionCallback implements DragStateListener {
	final CustomActivity activity;

	ChannelPositionCallback(CustomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the state and its value to CustomActivity's handler.
	 */
	public void onDragStateChanged(int currentPage, int lastPage) {
		this.activity.handleDragState(currentPage, lastPage);
	}
}
