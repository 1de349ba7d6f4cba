/*
 * Double-tap handler that toggles the reader's controller drawer through its animated open and
 * close.
 */
package com.bridefen.android.reader.mainfile;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The reader's double tap: opens the controller drawer, or closes it when it is open.
 */
class Factory implements GestureDetector.OnDoubleTapListener {
	final Reader reader;

	Factory(Reader reader) {
		this.reader = reader;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Returns false, leaving the event unconsumed, when there is no controller window or
		// drawer yet.
		if (reader.controllerWindow == null || reader.controllerWindow.drawer == null) {
			return false;
		}
		if (reader.controllerWindow.drawer.isOpened()) {
			reader.controllerWindow.drawer.animateClose();
		} else {
			reader.controllerWindow.drawer.animateOpen();
		}
		// The tap is consumed even while the drawer is mid-animation, when animateOpen and
		// animateClose do nothing.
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
