/*
 * Touch listener for the download button that returns false for every event, so the button's click
 * and long-click handling still receive the touch.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.MotionEvent;
import android.view.View;

class ShelfTouchListener implements View.OnTouchListener {

	final ShelfItemView itemView;
	
	ShelfTouchListener(ShelfItemView view) {
		itemView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}
		return false;
	}
}
