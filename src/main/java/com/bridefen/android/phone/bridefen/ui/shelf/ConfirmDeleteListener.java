/*
 * Handles the confirm button of the delete dialog that ShelfItemView.confirmDelete builds: it
 * closes the dialog, then deletes that view's book.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.DialogInterface;

class ConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final ShelfItemView itemView;
	
	ConfirmDeleteListener(ShelfItemView view){
		itemView = view;
	}
	@Override
	public void onClick(
			DialogInterface dialog,
			int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
		itemView.deleteBook();
	}
}
