/*
 * The popup drawer's back button: a click simulates a tap on the activity's drawerHandle, reached
 * through the InitViewsRunnable chain.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

class PopupBackListener implements View.OnClickListener {
	final InitViewsRunnable parent;

	PopupBackListener(InitViewsRunnable parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		this.parent.holder.activity.drawerHandle.performClick();
	}
}
