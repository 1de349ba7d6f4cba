/*
 * Click listener with an empty body, attached to the cover cloth, so taps there are consumed
 * without any action.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.view.View;

class ShelfCoverClickListener implements View.OnClickListener {
	final ShelfItemView itemView;
	ShelfCoverClickListener(ShelfItemView view) {
		itemView = view;
	}

	@Override
	public void onClick(View v) {
	}
}
