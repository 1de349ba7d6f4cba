/*
 * A long-click listener that always returns false, so the long press is never consumed here.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
	final CustomActivity activity;

	NoOpLongClickListener(CustomActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View view) {
		return false;
	}
}
