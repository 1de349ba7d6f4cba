/*
 * When the drawer opens, fades the transparent overlay in from 0.1 opacity over 200 ms and shows
 * it, but only if channelGroup exists and has at least one child.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.SlidingDrawer;

class PrefectureDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final PrefectureActivity activity;

	PrefectureDrawerOpenListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onDrawerOpened() {
		if (activity.channelGroup != null
				&& activity.channelGroup.getChildCount() > 0) {
			AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
			animation.setDuration(200);
			activity.transparentLayer.startAnimation(animation);
			activity.transparentLayer.setVisibility(View.VISIBLE);
		}
	}
}
