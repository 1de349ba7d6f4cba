/*
 * View click handler for the custom dialog's negative button; it calls the builder's
 * negativeListener at click time with the dialog and BUTTON_NEGATIVE.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final ConfirmDialog dialog;

	NegativeClickListener(DialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
