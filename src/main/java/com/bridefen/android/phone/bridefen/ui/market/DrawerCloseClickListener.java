/*
 * Closes the open channel drawer by clicking its handle, then fades the transparent overlay out
 * over 150 ms and hides it; while the drawer is closed, clicks do nothing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.view.animation.AlphaAnimation;

class DrawerCloseClickListener implements View.OnClickListener {
	final PrefectureActivity activity;

	DrawerCloseClickListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.shopDrawer != null && activity.shopDrawer.isOpened()) {
			activity.drawerHandle.performClick();
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
			animation.setDuration(150);
			activity.transparentLayer.startAnimation(animation);
			activity.transparentLayer.setVisibility(View.GONE);
		}
	}
}
