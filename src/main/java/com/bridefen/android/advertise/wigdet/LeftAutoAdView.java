/*
 * A horizontal pager built on AdapterView. setAdapter fills it with one child per adapter page,
 * laid side by side and measured with the view's own exact specs, so page n starts at scroll x n ×
 * width when each child takes that width. Touch drags move scrollX directly. On release, a fling
 * or a snap picks a target page, scrollToPage animates the Scroller there, and computeScroll calls
 * shiftPage once the animation ends. shiftPage rotates the child list so paging can continue past
 * the ends. currentIndex is the page's position among the children and currentViewIndex its
 * adapter position; PageListener and ViewChangeListener hear of each change, and auto-scroll, when
 * enabled, posts delayed messages to an AutoScrollHandler while the window is visible.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

public class LeftAutoAdView extends AdapterView<Adapter> {
    private static final String TAG = "TEST_VIEW";
    /**
     * Minimum horizontal speed, in pixels per second, for a release to count as a fling to the
     * neighbouring page.
     */
    private static final int FLING_VELOCITY_THRESHOLD = 600;
    /**
     * Marks that no page is pending in pendingIndex; passed as the new page to PageListener, it
     * also marks that the view was hidden.
     */
    private static final int NO_PAGE = -1000;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    /**
     * Target child index of a running scrollToPage animation; computeScroll commits it to
     * currentIndex when the scroller finishes.
     */
    private int pendingIndex;
    private int touchState;
    /**
     * Pages moved by the last scrollToPage request, handed to shiftPage: positive rotates forward,
     * negative backward.
     */
    private int scrollDelta;
    private Scroller scroller;
    private float lastX;
    private int touchSlop;
    private int maxFlingVelocity;
    private android.view.VelocityTracker velocityTracker;
    /**
     * The page views in display order, mirroring the children; shiftPage and recycleView rotate it
     * together with the child list.
     */
    private LinkedList loadedViews;
    private Adapter adapter;

    /**
     * Set to the selected page by setSelection and moved up or down by one on each page turn.
     */
    private int bufferIndex;
    private int currentViewIndex; // mCurrentViewIndex表示从Adapter中读入View的位置
    int currentIndex; // mCurrentIndex表示当前view在buffer中的位置

    private LinkedList viewTimestamps;
    private AdapterObserver adapterObserver;
    private PageListener pageListener;
    private ViewChangeListener viewChangeListener;

    public LeftAutoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pendingIndex = NO_PAGE;
        touchState = STATE_IDLE;
        initScroller();
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setViewChangeListener(ViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public LeftAutoAdView(Context context) {
        this(context, null);
    }

    public LeftAutoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initScroller() {
	    scroller = new Scroller (getContext ());
        loadedViews = new LinkedList();
        viewTimestamps = new LinkedList();
        currentIndex = 0;
        final ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

    }

    /**
     * 重写onMeasure方法，去设置这个容器内子View控件大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**计算出所有的childView的宽和高 ,作为MeasureSpec的高宽准则：
         * widthMeasureSpec, heightMeasureSpec。
         */
        int width = MeasureSpec.getSize(widthMeasureSpec);  
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);  
        // Paging relies on a fixed size, so both specs must be EXACTLY; the layout editor is
        // exempt so that previews still render.
        if (widthMode != MeasureSpec.EXACTLY && !isInEditMode()) {  //widthMode = EXACTLY = 1073741824
            throw new IllegalStateException(
                    "View can only be used in EXACTLY mode.");              //View不能使用不定模式
        }
        int height = MeasureSpec.getSize(heightMeasureSpec); 
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && !isInEditMode()) {
            throw new IllegalStateException(
                    "View can only be used in EXACTLY mode.");              //View不能使用不定模式
        }

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            /**遍历使用子view的度量方法，度量它自身。  */
            child.measure(widthMeasureSpec, heightMeasureSpec);//子view测量
        }
    }

    /**
     * 负责设置子控件的测量模型和布局位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Visible children are placed left to right, each starting where the previous one ended;
        // with width W, child n spans n·W to (n+1)·W.
        int x = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                //布局该子view
                child.layout (x, 0, x + width, child.getMeasuredHeight ()); // 相对左上角坐标
                x += width;
            }
        }
    }

    Handler autoScrollHandler = null;
    /**
     * Delay in milliseconds before an auto-scroll message fires, 5000 by default;
     * setAutoScrollDelay replaces it.
     */
    long autoScrollDelay = 5000;

    public void startAutoScroll() {
        // A new handler is made on each start; message what 0 is the one stopAutoScroll removes.
        autoScrollHandler = new AutoScrollHandler(this);
        Message msg = autoScrollHandler.obtainMessage(0);
        autoScrollHandler.sendMessageDelayed(msg, autoScrollDelay);
    }

    public void stopAutoScroll() {
        if (autoScrollHandler == null)
            return;

        // Dropping pending what-0 messages and the handler reference stops further auto-scroll; a
        // second call returns early because the handler is already null.
        autoScrollHandler.removeMessages(0);
        autoScrollHandler = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 窗口可见时通知当前页并恢复自动滚动，不可见时停止自动滚动
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == VISIBLE) {
            ((AdItemView)loadedViews.get (currentIndex)).onShown();
            if (autoScrollEnabled)
                startAutoScroll();

        } else if (visibility == INVISIBLE || visibility == GONE) {
            if (pageListener != null) {
                // Reporting NO_PAGE as the new page tells the listener the current page has
                // stopped being shown.
                pageListener.onPageChanged (currentViewIndex, NO_PAGE);
            }
            if (autoScrollEnabled) {
                stopAutoScroll();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollEnabled) {
            stopAutoScroll();
        }
    }

    public boolean onInterceptTouchEvent(final MotionEvent event) {
        boolean intercepted = false;
        // With no pages there is nothing to drag, so events pass on to the children.
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event feeds the tracker, including those before dragging starts, so the release
        // velocity covers the whole gesture.
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                touchState = scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive xDiff means the finger moved left since the last event, which scrolls
                // the content forward.
                final int xDiff = (int) (lastX - x);
                // Movements within touchSlop are left to the children, so taps on a page still
                // reach it.
                boolean xMoved = Math.abs(xDiff) > touchSlop;
                if (xMoved) {
                    // Scroll if the user moved far enough along the X axis
                    touchState = STATE_DRAGGING;
                }
                if (touchState == STATE_DRAGGING) {
                    // Scroll to follow the motion event
                    lastX = x;

                    final int scrollX = getScrollX();
                    if (xDiff < 0) {
                        // Pulling content to the left and show content from the right
                        if (scrollX > 0) {
                            // Clamped so scrollX never goes below 0: at scrollX 10 with xDiff -30
                            // it scrolls by -10 and stops at the first page.
                            scrollBy(Math.max(-scrollX, xDiff), 0);
                        }
                    } else if (xDiff > 0) {
                        // Pulling content to the right and show content from the left
                        int rightEdge = getChildAt(getChildCount() - 1).getRight()
                                - scrollX - getWidth();
                        if (rightEdge > 0) {
                            scrollBy(Math.min(rightEdge, xDiff), 0);
                        }
                    }
                    // Once dragging, the gesture is taken from the children and later events go to
                    // onTouchEvent.
                    intercepted = true;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == STATE_DRAGGING) {
                    final VelocityTracker velocityTracker_ = this.velocityTracker;
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    velocityTracker_.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker_.getXVelocity();

                    // A fast move right goes back one page and a fast move left goes forward one,
                    // each only when such a child exists; anything slower snaps to whichever page
                    // covers most of the view.
                    if (velocityX > FLING_VELOCITY_THRESHOLD && currentIndex > 0) {
                        scrollToPage(currentIndex - 1);
                    } else if (velocityX < -FLING_VELOCITY_THRESHOLD
                            && currentIndex < getChildCount() - 1) {
                        scrollToPage(currentIndex + 1);
                    } else {
                        snapToNearest();
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                touchState = STATE_IDLE;
                break;
        }
        return intercepted;
    }

    /**
     * Same drag handling as onInterceptTouchEvent, but it consumes every event it receives and
     * snaps to a page when a gesture is cancelled.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                touchState = scroller.isFinished() ? STATE_IDLE : STATE_DRAGGING;
                break;
            case MotionEvent.ACTION_MOVE:
                final int xDiff = (int) (lastX - x);
                boolean xMoved = Math.abs(xDiff) > touchSlop;
                if (xMoved) {
                    // Scroll if the user moved far enough along the X axis
                    touchState = STATE_DRAGGING;
                }
                if (touchState == STATE_DRAGGING) {
                    // Scroll to follow the motion event
                    lastX = x;

                    final int scrollX = getScrollX();
                    if (xDiff < 0) {
                        // Pulling content to the left and show content from the right
                        if (scrollX > 0) {
                            scrollBy(Math.max(-scrollX, xDiff), 0);
                        }
                    } else if (xDiff > 0) {
                        // Pulling content to the right and show content from the left
                        int rightEdge = getChildAt(getChildCount() - 1).getRight()
                                - scrollX - getWidth();
                        if (rightEdge > 0) {
                            scrollBy(Math.min(rightEdge, xDiff), 0);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearest();
                touchState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == STATE_DRAGGING) {
                    final VelocityTracker velocityTracker_ = this.velocityTracker;
                    velocityTracker_.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker_.getXVelocity();

                    if (velocityX > FLING_VELOCITY_THRESHOLD && currentIndex > 0) {
                        scrollToPage(currentIndex - 1);
                    } else if (velocityX < -FLING_VELOCITY_THRESHOLD
                            && currentIndex < getChildCount() - 1) {
                        scrollToPage(currentIndex + 1);
                    } else {
                        snapToNearest();
                    }
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                }
                touchState = STATE_IDLE;
                break;
        }
        // Returning true keeps the rest of the gesture coming here after ACTION_DOWN.
        return true;
    }

    private void snapToNearest() {
        final int screenWidth = getWidth();
        // Rounds to the page covering the centre: with width 720, scrollX 400 gives (400+360)/720
        // = 1 and scrollX 300 gives 0.
        final int whichPage = (getScrollX() + screenWidth / 2) / screenWidth;
        scrollToPage(whichPage);
    }

    /**
     * Animates from the current scroll to child whichChild's start at whichChild × width, lasting
     * 2 ms per pixel: from 300 to 720 is 420 px and 840 ms. A new animation starts only when the
     * scroller is idle.
     */
    final void scrollToPage(int whichChild) {
        scrollDelta = whichChild - currentIndex;
        if (scroller.isFinished()) {
            pendingIndex = whichChild;
            int newX = whichChild * getWidth();
            final int delta = newX - getScrollX();
            scroller.startScroll(getScrollX(), 0, delta, 0,
                    Math.abs(delta) * 2);
            invalidate();
        }
    }

    /**
     * Runs during drawing. While the scroller runs, each frame moves to its position and asks for
     * another; the first call after it ends with a target pending makes that page current and
     * rotates the buffer. pendingIndex is reset before shiftPage, so the zero-length jump that
     * resetScroll starts there does not set off a second shift.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (pendingIndex != NO_PAGE) {
            currentIndex = pendingIndex;
            pendingIndex = NO_PAGE;
            shiftPage(scrollDelta);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * This view keeps no selection apart from the current page, so this always returns null.
     */
    public View getSelectedView() {
        return null;
    }

    public void setAdapter(Adapter adapter) {
        setAdapterInternal(adapter, 0);
    }

    private void setAdapterInternal(final Adapter adapter,
            int selectPage) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // notifies this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new AdapterObserver(this);
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        // A null or empty adapter loads no pages and leaves any earlier children in place.
        if (this.adapter != null && this.adapter.getCount() != 0) {
            setSelection(selectPage);
        }
    }

    public void setSelection(int i) {
        // Cancels any page turn in flight, so computeScroll will not shift pages after the jump.
        pendingIndex = NO_PAGE;

        scroller.forceFinished(true);

        if (adapter != null) {
            // the pages of an earlier adapter or selection go first
            removeAllViewsInLayout();
            loadedViews.clear();
            viewTimestamps.clear();
            // 填充所有页面，再跳到对应的页
            for (int idx = 0; idx < adapter.getCount(); idx++) {
                // Each adapter position is built once and appended, so the children and
                // loadedViews both hold pages 0 to count-1 in order.
                loadedViews.addLast(addPage(idx, true));
                viewTimestamps.addLast(0L);
            }
            bufferIndex = i; // 缓冲区中的位置索引
            currentViewIndex = i; // 当前选中的view位置,mCurrentViewIndex表示从Adapter中读入View的位置,从0到max=adapter.getcount() -1
            requestLayout();
            // Jumps to page i with no animation.
            resetScroll(bufferIndex, true);
        }

    }

    /**
     * Sets currentIndex and jumps there with a zero-duration startScroll from the scroller's
     * current x, which the next computeScroll applies: with width 720, index 2 and the scroller at
     * 720, the delta is 720 and the scroll ends at 1440.
     */
    private void resetScroll(int newCurrentIndex, boolean immediate) {
        currentIndex = newCurrentIndex;

        final int newX = currentIndex * getWidth() - scroller.getCurrX();
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), newX, 0, 0);

        if (immediate) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private View addPage(int index, boolean firstLoad) {
        return getPageView(index, firstLoad, getRecycledView());
    }

    /**
     * Always returns null, so the adapter builds each page afresh.
     */
    private View getRecycledView() {
        return null;
    }

    private View getPageView(int index, boolean firstLoad, View recycledView) {
        View newPageView = adapter.getView(index, recycledView, this);
        return addPageView(newPageView, firstLoad, false);
    }

    private View addPageView(View newPageView, boolean firstLoad, boolean forceAttached) {
        ViewGroup.LayoutParams params = newPageView.getLayoutParams();
        // Pages without layout params fill the view in both directions.
        if (params == null) {
            params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, 0);
        }

        // Recycled views are only re-attached, without a full add. New ones are added with layout
        // requests suppressed (the final true) because the callers request a layout themselves.
        // Index -1 appends and 0 inserts at the front.
        if (forceAttached) {
            attachViewToParent(newPageView, firstLoad ? -1 : 0, params);
        } else {
            addViewInLayout(newPageView, firstLoad ? -1 : 0, params, true);
        }
        return newPageView;
    }

    /**
     * Rotates the buffer after a page turn so the shown page sits at child 0 with the scroll reset
     * to 0. With pages A, B and C and the scroll at A, a forward turn lands on B; shift 1 sets
     * currentViewIndex to (0+1+3)%3 = 1 and moves A from the front to the end, giving B, C, A, and
     * resetScroll(0) shows B at x 0. A backward shift moves the last view to the front and wraps
     * position 0 to (0-1+3)%3 = 2.
     */
    private void shiftPage(int shift) {
        if (shift != 0) {
            int oldViewIndex = currentViewIndex;
            if (shift > 0) {
                bufferIndex++;
                currentViewIndex = (currentViewIndex + 1 + adapter.getCount()) % adapter.getCount();
                recycleView((View) loadedViews.removeFirst(), true);
            } else {
                bufferIndex--;
                currentViewIndex = (currentViewIndex - 1 + adapter.getCount()) % adapter.getCount();
                recycleView((View) loadedViews.removeLast(), false);
            }
            // The listener gets adapter positions, old then new, before the layout is redone.
            if (pageListener != null) {
                pageListener.onPageChanged(oldViewIndex, currentViewIndex);
            }
            requestLayout();
            resetScroll(0, true);

            if (viewChangeListener != null) {
                // Receives the view now at currentIndex, which resetScroll has just set to 0,
                // along with its adapter position.
                viewChangeListener.onViewChanged((View) loadedViews.get(currentIndex), currentViewIndex);
            }
        }
    }

    private void recycleView(View oldView, boolean appending) {
        if (oldView == null) {
            return;
        }
        // recycling needs multiple steps:
        // 1. detach the view from its parent
        // 2. put the view back into mLoadedViews
        // 3. attach the view to parent again (attaching makes the View
        // re-layout)
        detachViewFromParent(oldView);
        // The same end is used in loadedViews and among the children, so both lists keep one
        // order.
        if (appending) {
            loadedViews.addLast(oldView);
        } else {
            loadedViews.addFirst(oldView);
        }
        addPageView(oldView, appending, true);
    }

    private void logState() {
        Log.d(TAG, "Size of mLoadedViews: " + loadedViews.size() + ", X: " + scroller.getCurrX()
                + ", Y: " + scroller.getCurrY());
        Log.d(TAG, " mCurrentViewIndex: " + currentViewIndex + " IndexInBuffer: " + bufferIndex);
    }

    /**
     * Delay in milliseconds; it takes effect from the next startAutoScroll.
     */
    public void setAutoScrollDelay(int delay) {
        autoScrollDelay = delay;
    }

    public boolean isAutoScrollEnabled() {
        return autoScrollEnabled;
    }

    /**
     * Checked on visibility changes and on detach; changing it does not start or stop a handler by
     * itself.
     */
    private boolean autoScrollEnabled = false;

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        this.autoScrollEnabled = autoScrollEnabled;
    }

}
