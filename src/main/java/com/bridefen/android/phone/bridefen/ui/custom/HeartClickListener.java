/*
 * Toggles a popup item's favorite state: a clicked view tagged "true" by CustomPopupItem removes
 * it, and any other tag adds it.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

class HeartClickListener implements View.OnClickListener {
	final CustomPopupItem popupItem;

	HeartClickListener(CustomPopupItem popupItem) {
		this.popupItem = popupItem;
	}

	public void onClick(View v) {
		if (v.getTag().toString().equals("true")) {
			this.popupItem.removeFromFavorites();
		} else {
			this.popupItem.addToFavorites();
		}
	}
}
