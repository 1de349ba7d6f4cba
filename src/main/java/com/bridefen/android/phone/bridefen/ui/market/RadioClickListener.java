/*
 * Relays a radio button click to itemListener with the index parsed from that button's tag; the
 * tag must hold an integer string, or parseInt throws.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.widget.RadioButton;

class RadioClickListener implements View.OnClickListener {
	final OrderDialog builder;
	private final RadioButton button;
	RadioClickListener(OrderDialog builder, RadioButton button) {
		this.builder = builder;
		this.button = button;
	}
	public void onClick(View v) {
		builder.itemListener.onClick(builder.dialog,
				Integer.parseInt(button.getTag().toString()));
	}
}
