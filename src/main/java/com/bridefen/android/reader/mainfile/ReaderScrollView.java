/*
 * Vertical counterpart of the horizontal view. At the top while dragging down, or at the bottom
 * while dragging up, it re-enables scrolling of the Reader's scrollLayout and declines the event;
 * any other event disables that scrolling and scrolls this view.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ReaderScrollView extends ScrollView {

	private Reader reader;

	public ReaderScrollView(Context context) {
		super(context);
		if (context instanceof Reader) {
			reader = (Reader) context;
		}
	}

	PointF lastTouch = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			if (this.getScrollY() == 0 && ev.getY() > this.lastTouch.y) {
				if (reader != null) {
					reader.scrollLayout.setScrollEnabled(true);

				}
				return false;
			} else if (this.getScrollY()+this.getHeight() >= this.computeVerticalScrollRange() && ev.getY() < this.lastTouch.y) {
				if (reader != null) {
					reader.scrollLayout.setScrollEnabled(true);

				}
				return false;
			}
		}
		this.lastTouch.set(ev.getX(), ev.getY());
		if (reader != null) {
			reader.scrollLayout.setScrollEnabled(false);

		}
		return super.onTouchEvent(ev);
	}

}
