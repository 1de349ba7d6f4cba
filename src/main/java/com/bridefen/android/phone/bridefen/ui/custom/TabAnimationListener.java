/*
 * Recolors tab text around an animation. At the start every child of subChannelGroup turns black,
 * and at the end the button given at construction turns white, so only that button stands out.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.graphics.Color;
import android.view.animation.Animation;
import android.widget.RadioButton;

class TabAnimationListener implements Animation.AnimationListener {
	private final RadioButton button;
	final CustomActivity activity;

	TabAnimationListener(CustomActivity activity, RadioButton button) {
		this.activity = activity;
		this.button = button;
	}

	public void onAnimationStart(Animation animation) {
		if ((this.activity.subChannelGroup == null)
				|| (this.activity.subChannelGroup.getChildCount() <= 0))
			return;
		// The loop ends through the return once i reaches the child count. Every child must be a
		// RadioButton, or the cast throws.
		for (int i = 0;; i++) {
			if (i >= this.activity.subChannelGroup.getChildCount())
				return;
			((RadioButton) this.activity.subChannelGroup.getChildAt(i))
					.setTextColor(Color.BLACK);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.button.setTextColor(Color.WHITE);
	}
}
