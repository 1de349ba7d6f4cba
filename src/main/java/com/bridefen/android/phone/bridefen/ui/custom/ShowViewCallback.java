/*
 * On every touch reported through TouchListener, makes pointLayout visible. HideViewHandler hides
 * it again when its timer message arrives.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

import com.bridefen.android.phone.bridefen.ui.custom.laucher.TouchListener;

class ShowViewCallback implements TouchListener {
	final CustomActivity activity;

	ShowViewCallback(CustomActivity activity) {
		this.activity = activity;
	}

	public void onTouched() {
		this.activity.pointLayout.setVisibility(View.VISIBLE);
	}
}
