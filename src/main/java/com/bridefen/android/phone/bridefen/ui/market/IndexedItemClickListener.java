/*
 * Passes a click on a payment row to the dialog's paymentItemListener, with the index of this
 * row's value in items; a value missing from items gives -1.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class IndexedItemClickListener implements View.OnClickListener {
	final OrderDialog builder;
	private final String value;
	IndexedItemClickListener(OrderDialog builder, String value) {
		this.builder = builder;
		this.value = value;
	}
	public void onClick(View v) {
		builder.paymentItemListener.onClick(
				builder.dialog, builder.items.indexOf(value));
	}
}
