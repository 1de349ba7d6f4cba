/*
 * Handles the cancel button of the delete dialog by dismissing the dialog when it is not null, and
 * changes nothing else.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShelfItemView itemView;

	DismissDialogListener(ShelfItemView view) {
		itemView = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
