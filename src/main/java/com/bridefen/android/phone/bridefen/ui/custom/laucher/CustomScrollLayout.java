/*
 * Pages its children horizontally, each one screen wide, and lets the finger scroll between them.
 * On release a Scroller snaps to a screen chosen by fling speed or by nearest position. The page
 * reached is copied into the static DragState.currentPage and reported to the
 * OnScreenChangeListener, which must be set before the first snap that changes the page. While
 * DragState.dragging is set, touches are not intercepted, so a grid being dragged keeps every
 * event.
 */
package com.bridefen.android.phone.bridefen.ui.custom.laucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class CustomScrollLayout extends ViewGroup {

    private Scroller scroller;
    private int currentScreen;
    private float lastMotionX;
    private VelocityTracker velocityTracker;

    private int defaultScreen = 0;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Fling speed in pixels per second above which a release goes to the neighbouring screen
     * whatever the scroll position.
     */
    private static final int SNAP_VELOCITY = 600;

    /**
     * Becomes scrolling when a down arrives during a snap or a move passes touchSlop; from then
     * on, events are taken from the children.
     */
    private int touchState = TOUCH_STATE_REST;
    private int touchSlop;

    private OnScreenChangeListener pageListener;

    public CustomScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        currentScreen = defaultScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childLeft = 0;
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are placed left to right; GONE children take no space, so the ones after
            // them shift left by a screen.
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can mCurScreen run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
        }

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child gets the parent's exact size, so child i starts at i times the width.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-measuring keeps the current screen in view, for example after a width change.
        scrollTo(currentScreen * width, 0);
    }

    public void snapToNearestScreen() {
        int screenWidth = getWidth();
        int x = getScrollX();
        // Rounds to the nearest screen: with width 720, scrollX 1000 gives (1000 + 360) / 720 = 1
        // and scrollX 1100 gives 2.
        int n = (x + screenWidth / 2) / screenWidth;
        snapToScreen(n);
    }


    public void snapToScreen(int whichScreen) {
        // Out-of-range indices are clamped to the first or last child.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = whichScreen * getWidth() - getScrollX();
            // Duration is 2 ms per pixel, so a full 720-pixel page takes 1440 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentScreen = whichScreen;
            // DragState.currentPage and the listener change only when the target differs from it;
            // nothing happens when already scrolled there.
            if (currentScreen > DragState.currentPage) {
                DragState.currentPage = whichScreen;
                pageListener.onScreenChanged(DragState.currentPage);
            } else if (currentScreen < DragState.currentPage) {
                DragState.currentPage = whichScreen;
                pageListener.onScreenChanged(DragState.currentPage);
            }
            invalidate();
        }
    }


    /**
     * Jumps without animation and leaves DragState and the listener untouched.
     */
    public void setCurrentScreen(int whichScreen) {
        currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
    }

    public int getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Returns the shared page index, which snapToScreen and CustomGrid page turns update, not this
     * layout's currentScreen.
     */
    public int getCurrentPage() {
        return DragState.currentPage;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and schedules another frame until the scroll
        // is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down during a snap stops it, so the finger catches the content where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta and scrolls toward later screens.
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second; a positive value is a rightward fling, which
                // goes back one screen.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    snapToNearestScreen();
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestScreen();
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = TOUCH_STATE_REST;
                break;
        }
        // Always true so the rest of the gesture is delivered here.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While dragging, events go to the grid so the dragged item follows the finger instead of
        // the page scrolling.
        if (DragState.dragging) {
            return false;
        }
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST)) {
            return true;
        }
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here because a child may take the down, and onTouchEvent then measures
                // its first move from this point.
                lastMotionX = x;
                // A down while a snap is still running starts intercepting at once.
                touchState = scroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) Math.abs(lastMotionX - x);
                if (xDiff > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = TOUCH_STATE_REST;
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    public void setPageListener(OnScreenChangeListener pageListener) {
        this.pageListener = pageListener;
    }


}
