/*
 * View click handler for the custom dialog's positive button; it calls the builder's
 * positiveListener at click time with the dialog and BUTTON_POSITIVE.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final ConfirmDialog dialog;

	PositiveClickListener(DialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
