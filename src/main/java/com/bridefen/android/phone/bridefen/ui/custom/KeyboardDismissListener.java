/*
 * On click, hides the soft keyboard for the focused window. If the search layout is showing, it
 * also fades it out over 300 ms and removes it from the layout.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

class KeyboardDismissListener implements View.OnClickListener {
	final CustomListActivity activity;

	KeyboardDismissListener(CustomListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is HIDE_NOT_ALWAYS. getCurrentFocus must return a view here, or reading the
		// window token throws.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
		if (this.activity.searchLayout.getVisibility() == View.VISIBLE) {
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			localAlphaAnimation.setDuration(300L);
			this.activity.searchLayout.startAnimation(localAlphaAnimation);
			this.activity.searchLayout.setVisibility(View.GONE);
		}
	}
}
