package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.DropListener;

class ScrollStateCallback implements DropListener {
	final CustomActivity activity;

	ScrollStateCallback(CustomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Forwards the drop position and view id to CustomActivity's static handler, along with the
	 * activity.
	 */
	public void onDrop(int page, int offset, int viewId, boolean ignored) {
		CustomActivity.handleDrop(this.activity, page, offset, viewId, ignored);
	}
}
