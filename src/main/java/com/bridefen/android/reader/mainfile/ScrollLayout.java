/*
 * A vertical pager of full-size screens: the children are stacked one per view height, and the
 * scroll offset picks which one shows. A drag is intercepted once it passes the touch slop;
 * onTouchEvent then follows the finger and, on release, picks the previous, same or next screen
 * from velocity or distance. snapToScreen starts a Scroller that computeScroll drives frame by
 * frame, and pageIndex is updated before the scroll finishes. With fewer than two children,
 * touches are left to the children.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * One page of the pager: its screen (child 0) and the screens of its sub-pages below it. A
 * vertical swipe snaps to the next or previous screen and then lets the reader load that screen
 * (ScrollUpdateTask).
 */
public class ScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;

	/** The reader that shows this page. */
	public Context reader;
	/** The screen shown. */
	public int pageIndex;

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastY;
	private boolean dragging;
	private boolean scrollEnabled = true;

	public ScrollLayout(Context context) {
		super(context);
		// The hosting context is kept as the reader.
		reader = context;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans from i times the height to the next multiple, so screen n sits at
			// scroll offset n times the height.
			child.layout(0, i * height, r - l, (i + 1) * height);
		}
		// When no scroll is running, a relayout jumps straight to the current screen, so setting
		// pageIndex before layout selects the screen shown.
		if (!scroller.computeScrollOffset()) {
			scrollTo(0, pageIndex * height);
		}
	}

	public int getCurrentScreen() {
		return pageIndex;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	/**
	 * Scrolls to the given screen, clamped to the screens there are.
	 */
	public void snapToScreen(int whichScreen) {
		int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// The duration is two milliseconds per pixel: going from scroll 1000 to screen 2 of an
		// 800-high view is a delta of 600, taking 1200 ms. Out-of-range screens clamp to the first
		// or last.
		int delta = screen * getHeight() - getScrollY();
		scroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) * 2);
		pageIndex = screen;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled || getChildCount() < 2) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// A touch that lands on a running scroll is taken at once, so it can stop that scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollEnabled || getChildCount() < 2) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downY = lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up increases the scroll, revealing the screen below.
			scrollBy(0, (int) (lastY - event.getY()));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second; positive means the finger moved down.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityY = velocityTracker.getYVelocity();
			int screen = pageIndex;
			// Example on an 800-high view: a slow drag down of 500 px passes half the height and
			// goes to the previous screen; a flick with velocity -700 goes to the next.
			if (velocityY > SNAP_VELOCITY || event.getY() - downY > getHeight() / 2) {
				screen = pageIndex - 1;
			} else if (velocityY < -SNAP_VELOCITY || downY - event.getY() > getHeight() / 2) {
				screen = pageIndex + 1;
			}
			int previous = pageIndex;
			snapToScreen(screen);
			if (pageIndex != previous) {
				// The task is posted so the new screen loads after this event, and only when the
				// screen changed; a clamped snap at either end posts nothing.
				post(new ScrollUpdateTask(this));
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Always consumes the event, so the rest of the gesture stays here.
		return true;
	}
}
