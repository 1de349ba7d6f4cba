/*
 * Horizontal scroll view that hands a swipe to the Reader's ViewPager once it is scrolled to the
 * left or right edge in that direction, and otherwise keeps the pager from intercepting. It also
 * lets the Reader's scrollLayout take a move that is more vertical than horizontal.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ReaderHorizontalScrollView extends HorizontalScrollView {

	private Reader reader;

	public ReaderHorizontalScrollView(Context context) {
		super(context);
		if (context instanceof Reader) {
			reader = (Reader) context;
		}
	}

	PointF lastTouch = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			// At the left edge with the finger moving right, returning false before lastTouch is
			// updated lets the pager take the swipe; the next branch does the same at the right
			// edge.
			if (this.getScrollX() == 0 && ev.getX() > this.lastTouch.x) {
				if (reader != null) {
					reader.viewPager.requestDisallowInterceptTouchEvent(false);

				}
				return false;
			} else if (this.getScrollX()+this.getWidth() >= this.computeHorizontalScrollRange() && ev.getX() < this.lastTouch.x) {
				if (reader != null) {
					reader.viewPager.requestDisallowInterceptTouchEvent(false);

				}
				return false;
			}
			// A move with a larger vertical than horizontal change releases scrollLayout, and a
			// mostly horizontal one blocks it.
			if ((int)Math.abs(ev.getY()-this.lastTouch.y)>(int)Math.abs(ev.getX()-this.lastTouch.x)) {
				if (reader != null) {
					reader.scrollLayout.requestDisallowInterceptTouchEvent(false);

				}
				
			}else if (reader != null) {
				reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
			}
		}
		// Every event not handed to the pager records its position and blocks pager interception
		// again.
		this.lastTouch.set(ev.getX(), ev.getY());
		if (reader != null) {
			reader.viewPager.requestDisallowInterceptTouchEvent(true);

		}
		return super.onTouchEvent(ev);
	}

}
