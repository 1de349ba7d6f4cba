/*
 * Adds a switch to ViewPager that can freeze paging. While touchEnabled is false, onTouchEvent
 * consumes every event without passing it to ViewPager, and move events are not intercepted from
 * child views, so a swipe cannot turn the page.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	private static String LOG_TAG = "MyViewPage";
	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean touchEnabled = true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.v(LOG_TAG, "MyView Pager : " + touchEnabled);
		return touchEnabled ? super.onTouchEvent(event) : true;
	}

	public void setTouchEnabled(boolean touch) {
		touchEnabled = touch;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While touch is disabled, move events are never intercepted
		if (touchEnabled || event.getAction() != MotionEvent.ACTION_MOVE) {
			// An exception from ViewPager's own interception is swallowed and treated as not
			// intercepting, so the event goes on to the children.
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
}
