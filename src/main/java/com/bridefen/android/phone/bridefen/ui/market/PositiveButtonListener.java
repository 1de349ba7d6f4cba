/*
 * Relays a click on the dialog's positive button view to positiveListener as BUTTON_POSITIVE on
 * builder.dialog; positiveListener must be set first.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
	final OrderDialog builder;
	PositiveButtonListener(OrderDialog builder) {
		this.builder = builder;
	}
	public void onClick(View v) {
		builder.positiveListener.onClick(builder.dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
