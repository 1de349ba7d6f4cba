/*
 * Long-press listener holding ShelfActivity that returns false, so every long press stays
 * unhandled and a click can still follow.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

class ShelfLongClickListener implements View.OnLongClickListener {

	final ShelfActivity activity;

	ShelfLongClickListener(ShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
