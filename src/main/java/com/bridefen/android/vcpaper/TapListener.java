/*
 * Consumes only the double tap itself: it calls jumpToBookmark on the owning controller and
 * returns true, while the other two callbacks return false, so GestureDetector treats those events
 * as unhandled.
 */
package com.bridefen.android.vcpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap on a swipe group opens the article of its page.
 */
class TapListener implements GestureDetector.OnDoubleTapListener {
	final PageTouchController owner;

	TapListener(PageTouchController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		owner.jumpToBookmark();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
