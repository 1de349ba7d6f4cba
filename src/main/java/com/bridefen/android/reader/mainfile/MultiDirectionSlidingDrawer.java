/*
 * A bottom drawer whose handle sits above the content, and both move up by the pulled-up amount.
 * Layout reads the state fields: while animating the pull is offset; otherwise it is the full
 * content height when opened, or zero when closed. animateOpen and animateClose set offset and
 * start a chain of handler messages. Each handleAnimation moves offset by 60 pixels and schedules
 * the next frame 16 ms later until the target is reached, when open() or close() settle the state
 * and fire the listener. open() and close() can also be called directly to skip the animation.
 */
package com.bridefen.android.reader.mainfile;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer that slides up from the bottom edge over the page. Its first child is the handle,
 * its second the content. A tap on the handle opens or closes it (DrawerClickListener); the
 * animated moves are stepped by DrawerHandler (message 1000).
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {
	private static final int MSG_ANIMATE = 1000;
	private static final int FRAME_DELAY = 16;
	private static final int STEP = 60;

	/**
	 * True between startAnimation and the final open() or close(); it blocks new animations and
	 * makes layout use offset.
	 */
	boolean animating;
	boolean opened;

	private View handle;
	private View content;
	/** How far the content is pulled up, while animating. */
	private int offset;
	private boolean opening;
	private final DrawerHandler handler = new DrawerHandler(this);
	private Action openListener;
	private AnimationCallback closeListener;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Needs at least two inflated children, handle first; the content starts hidden so the
		// drawer begins closed.
		handle = getChildAt(0);
		content = getChildAt(1);
		handle.setOnClickListener(new DrawerClickListener(this));
		content.setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		// The content may take at most the height left above the handle, clamped at zero when the
		// handle is taller than the view.
		int contentHeight = Math.max(0, height - handle.getMeasuredHeight());
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int contentHeight = content.getMeasuredHeight();
		int pulled = animating ? offset : (opened ? contentHeight : 0);
		// Example: a view 800 high, handle 40, content 300. Closed puts the handle top at 760 and
		// opened at 460, with the content just below it.
		int handleTop = height - handle.getMeasuredHeight() - pulled;
		int handleLeft = (width - handle.getMeasuredWidth()) / 2;
		handle.layout(handleLeft, handleTop, handleLeft + handle.getMeasuredWidth(),
				handleTop + handle.getMeasuredHeight());
		int contentTop = handleTop + handle.getMeasuredHeight();
		content.layout(0, contentTop, width, contentTop + contentHeight);
	}

	public void setOnDrawerOpenListener(Action listener) {
		openListener = listener;
	}

	public void setOnDrawerCloseListener(AnimationCallback listener) {
		closeListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * Opens the drawer at once.
	 */
	public void open() {
		animating = false;
		content.setVisibility(View.VISIBLE);
		opened = true;
		requestLayout();
		invalidate();
		if (openListener != null) {
			openListener.perform();
		}
	}

	/**
	 * Closes the drawer at once.
	 */
	public void close() {
		animating = false;
		content.setVisibility(View.GONE);
		opened = false;
		requestLayout();
		invalidate();
		if (closeListener != null) {
			closeListener.onAnimationComplete();
		}
	}

	public void animateOpen() {
		if (opened || animating) {
			return;
		}
		content.setVisibility(View.VISIBLE);
		offset = 0;
		startAnimation(true);
	}

	public void animateClose() {
		if (!opened || animating) {
			return;
		}
		// Closing starts from the fully pulled height and counts down to zero.
		offset = content.getMeasuredHeight();
		startAnimation(false);
	}

	private void startAnimation(boolean open) {
		opening = open;
		animating = true;
		// The first step runs one frame later, not at once.
		handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE),
				SystemClock.uptimeMillis() + FRAME_DELAY);
	}

	/**
	 * One step of the running animation; the last step opens or closes the drawer.
	 */
	void handleAnimation() {
		if (!animating) {
			return;
		}
		// Example with content 250 high, closing: offset goes 190, 130, 70, 10, then clamps to 0
		// and close() ends it. If the target is 0 when opening, the first step completes it.
		int target = opening ? content.getMeasuredHeight() : 0;
		offset = opening ? Math.min(target, offset + STEP) : Math.max(0, offset - STEP);
		if (offset == target) {
			if (opening) {
				open();
			} else {
				close();
			}
			return;
		}
		// Only a relayout is needed here, because onLayout reads offset to move the handle and
		// content.
		requestLayout();
		handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE),
				SystemClock.uptimeMillis() + FRAME_DELAY);
	}
}
