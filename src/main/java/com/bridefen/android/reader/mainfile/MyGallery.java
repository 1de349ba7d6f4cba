/*
 * A gallery that spots taps on its thumbnails without taking touches from them. Every event still
 * goes to super first, and a down/up pair that stays within the touch slop triggers the controller
 * window's reloadThumbnails.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

import com.bridefen.android.reader.layout.ControllerWindow;

/**
 * The thumbnail gallery of the controller drawer. A tap on a thumbnail opens its page (the
 * controller window's reloadThumbnails).
 */
public class MyGallery extends Gallery {
	private ControllerWindow controllerWindow;
	private float downX;
	private float downY;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setControllerWindow(ControllerWindow controllerWindow) {
		this.controllerWindow = controllerWindow;
	}

	/**
	 * The thumbnails themselves take the touches (their columns scroll), so a tap is seen here,
	 * before them: a touch that ends near where it began.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// The down position is recorded after the children have seen the event, so the up
		// comparison is always against the last down.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && controllerWindow != null
				&& Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
			// Example with a slop of 16: down at (100, 50) and up at (110, 55) counts as a tap; up
			// at (130, 50) does not. Nothing happens until a controller window is set.
			controllerWindow.reloadThumbnails();
		}
		// Returns super's answer, so the children still handle the tap themselves.
		return handled;
	}
}
