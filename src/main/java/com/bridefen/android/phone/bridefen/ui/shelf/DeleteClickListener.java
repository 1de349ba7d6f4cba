/*
 * Click handler for an item's delete button that asks its ShelfItemView to show the delete
 * confirmation dialog.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final ShelfItemView itemView;
	
	DeleteClickListener(ShelfItemView view){
		itemView = view;
	}

	@Override
	public void onClick(View v) {
		itemView.confirmDelete(itemView);
	}

}
