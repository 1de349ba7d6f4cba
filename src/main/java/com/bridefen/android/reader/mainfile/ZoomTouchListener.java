/*
 * Touch listener for pinch zoom and panning of an AbsoluteLayout. Each event first goes to the
 * Reader's gesture detector. One finger arms drag mode, and a second finger more than 10 pixels
 * away arms zoom mode with the current scale as the base. Moves then either pan the zoomed layout
 * or rescale it between MIN_SCALE and MAX_SCALE, while the Reader's pager and scrollLayout are
 * kept from intercepting. Lifting a finger clears the mode and releases the parents, and a lift
 * within 200 ms of the last second-finger press counts as a click.
 */
package com.bridefen.android.reader.mainfile;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ZoomTouchListener implements View.OnTouchListener {
	// We can be in one of these 3 states
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	/**
	 * Scales range from 1.0, the unzoomed size, up to 3.0.
	 */
	static final float MIN_SCALE = 1.0f;
	static final float MAX_SCALE = 3.0f;
	/**
	 * A pinch is ignored until the finger spacing differs from its starting value by more than 30
	 * percent.
	 */
	static final float SCALE_THRESHOLD = 0.3f;

	private static String TAG = "MulitPointTouchListener";

	// Remember some things for zooming
	int mode = MODE_NONE;
	PointF lastPoint = new PointF();
	float startSpacing = 1f;
	float startScale = MIN_SCALE;

	/**
	 * Set at construction and updated only on a second-finger press, so the tap test measures from
	 * that press.
	 */
	private long lastDownTime = System.currentTimeMillis();
	private AbsoluteLayout zoomLayout;
	public Reader reader;

	public ZoomTouchListener(AbsoluteLayout zoomLayout, Reader reader) {
		this.zoomLayout = zoomLayout;
		this.reader = reader;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (reader.gestureDetector != null && event != null) {

			reader.gestureDetector.onTouchEvent(event);
		}
		Log.v(TAG, "ontouch");
		Log.v(TAG, "event " + (event.getAction() & MotionEvent.ACTION_MASK));
		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Log.v(TAG, "action_down");
			this.mode = MODE_DRAG;
			this.lastPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.v(TAG, "action_pointer_down");
			reader.viewPager.requestDisallowInterceptTouchEvent(true);
			reader.scrollLayout.requestDisallowInterceptTouchEvent(true);

			this.lastDownTime = System.currentTimeMillis();
			// Save the start location first time fingers touch
			this.lastPoint.set(event.getX(), event.getY());
			// spacing reads pointers 0 and 1, which exist here because a second finger has just
			// gone down.
			this.startSpacing = spacing(event);
			this.startScale = this.zoomLayout.getScaleX();
			// If downed two fingers, it is zooming mode
			if (this.startSpacing > 10f) {
				this.mode = MODE_ZOOM;
			}
			break;
		// With no break, an up falls through cancel into the pointer-up handling, so all three
		// release the parents and clear the mode.
		case MotionEvent.ACTION_UP :
			Log.v(TAG, "action_up");
		case MotionEvent.ACTION_CANCEL : {
			reader.viewPager.requestDisallowInterceptTouchEvent(false);

			reader.scrollLayout.requestDisallowInterceptTouchEvent(false);
			Log.v(TAG, "action_cancle");
		}
		case MotionEvent.ACTION_POINTER_UP: {
			reader.viewPager.requestDisallowInterceptTouchEvent(false);

			reader.scrollLayout.requestDisallowInterceptTouchEvent(false);
			Log.v(TAG, "action_pointer_up" + this.zoomLayout.getScaleX());
			if (this.mode == MODE_ZOOM) {
				// Only a zoom that ended back at exactly 1.0 is reset, which also scrolls the
				// layout back to the origin.
				if (this.zoomLayout.getScaleX() == MIN_SCALE) {
					resetZoom();
				}
			}
			this.mode = MODE_NONE;
			// A lift less than 200 ms after lastDownTime clicks the view and returns early.
			if (System.currentTimeMillis() - this.lastDownTime < 200) {
				v.performClick();
				return true;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE:
			Log.v(TAG,
					"action_move??" + this.zoomLayout.getScaleX()
							+ this.zoomLayout.getScaleY());
			if (this.mode == MODE_DRAG) {
				// Panning happens only while zoomed; at 1.0 the parents are not blocked and the
				// layout does not move.
				if (this.zoomLayout.getScaleX() != MIN_SCALE) {
					reader.viewPager.requestDisallowInterceptTouchEvent(true);
					reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
					this.zoomLayout.scrollBy(
							(int) (this.lastPoint.x - event.getX()),
							(int) (this.lastPoint.y - event.getY()));
					this.lastPoint.x = event.getX();
					this.lastPoint.y = event.getY();
				}
			} else if (this.mode == MODE_ZOOM) {
				float newDist = spacing(event);
				// The ratio is taken against the spacing at the second-finger press, not at the
				// previous move. With a start spacing of 100 and a base scale of 1.5, spacing 200
				// gives ratio 2 and scale 3.0, spacing 120 gives 1.2 and is ignored, and spacing
				// 50 gives 0.75, clamped to 1.0.
				float ratio = newDist / this.startSpacing;

				if (newDist > 10f
						&& Math.abs(ratio - MIN_SCALE) > SCALE_THRESHOLD) {
					float newScale = this.startScale * ratio;

					if (newScale < MIN_SCALE) {
						newScale = MIN_SCALE; // Set to minimum scale
					} else if (newScale > MAX_SCALE) {
						newScale = MAX_SCALE;
					}
					this.zoomLayout.setScaleX(newScale);
					this.zoomLayout.setScaleY(newScale);

					this.lastPoint.x = event.getX();
					this.lastPoint.y = event.getY();
				}
			}
			break;
		}

		Log.v(TAG, "return");
		// Every path returns true, so each event is consumed even when nothing changes.
		return true; // indicate event was handled
	}

	/**
	 * Straight-line distance between the first two pointers; the event must carry at least two.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 重置画面比例，恢复成MIN_SCALE大小 */
	public void resetZoom() {
		this.zoomLayout.setScaleX(MIN_SCALE);
		this.zoomLayout.setScaleY(MIN_SCALE);
		this.zoomLayout.scrollTo(0, 0);
	}
}
