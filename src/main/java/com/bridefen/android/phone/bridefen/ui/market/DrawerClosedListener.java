/*
 * When the drawer finishes closing, fades the transparent overlay from full to zero opacity over
 * 200 ms and sets it to GONE.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.SlidingDrawer;

class DrawerClosedListener implements SlidingDrawer.OnDrawerCloseListener {
	final PrefectureActivity activity;

	DrawerClosedListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onDrawerClosed() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(200);
		activity.transparentLayer.startAnimation(animation);
		// GONE rather than INVISIBLE, so the overlay also takes no space in its layout.
		activity.transparentLayer.setVisibility(View.GONE);
	}
}
