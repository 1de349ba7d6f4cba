/*
 * Long-press handler for the delete button that returns false, so the press counts as unhandled
 * and the button's click can still fire.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {

	final ShelfItemView itemView;
	
	DeleteLongClickListener(ShelfItemView view){
		itemView = view;
	}
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
}
