/*
 * Relays screen-change events to CustomActivity.selectPoint with the new screen index.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.OnScreenChangeListener;

class SelectItemCallback implements OnScreenChangeListener {
	final CustomActivity activity;

	SelectItemCallback(CustomActivity activity) {
		this.activity = activity;
	}

	public void onScreenChanged(int index) {
		this.activity.selectPoint(index);
	}
}
