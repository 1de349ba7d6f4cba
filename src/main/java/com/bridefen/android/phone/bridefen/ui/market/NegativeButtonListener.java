/*
 * Relays a click on the dialog's negative button view to negativeListener as BUTTON_NEGATIVE on
 * builder.dialog; negativeListener must be set first.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
	final OrderDialog builder;
	NegativeButtonListener(OrderDialog builder) {
		this.builder = builder;
	}
	public void onClick(View v) {
		builder.negativeListener.onClick(builder.dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
