/*
 * Adapts DropListener events to CustomActivity, passing the page, offset, view id and boolean flag
 * unchanged to handleDropEvent on the activity given at construction.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.DropListener;

class ScrollStateCallback implements DropListener {
	final CustomActivity activity;

	ScrollStateCallback(CustomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the drop to CustomActivity's handler.
	 */
	public void onDrop(int page, int offset, int viewId, boolean ignored) {
		this.activity.handleDropEvent(page, offset, viewId, ignored);
	}
}
