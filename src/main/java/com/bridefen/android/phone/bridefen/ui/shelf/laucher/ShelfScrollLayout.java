/*
 * A horizontal pager that lays its children side by side and moves between them with a Scroller.
 * It tracks swipe velocity and, on release, snaps left, right or to the nearest page. snapToScreen
 * writes a changed page into LauncherState.currentPage and calls pageListener, so setPageListener
 * must be called before any snap that changes the page. While LauncherState.dragging is set, it
 * neither intercepts nor consumes touches, leaving them to the ShelfGrid that owns the drag.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * CLASSNAME: ShelfScrollLayout<br>
 * FUNCTION: implements scrolling and settle effect.
 * 
 */
public class ShelfScrollLayout extends ViewGroup {
	
	/**
	 * touchState takes these two values; onInterceptTouchEvent writes them as the literals 0 and
	 * 1.
	 */
	private static final int TOUCH_STATE_REST = 0;
	
	private static final int TOUCH_STATE_SCROLLING = 1;
	
	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000). Any release faster
	 * than this turns a page however short the swipe.
	 */
	private static final int SNAP_VELOCITY = 600;
	
	private Scroller scroller;				//滑动处理器

	private int currentScreen;				//当前屏数

	private int defaultScreen = 0;			//默认屏数

	private int touchState = TOUCH_STATE_REST;		//触碰状态

	private int touchSlop;					//最小滑动距离
	private float lastMotionX;				//按下的X坐标
	private PageChangeListener pageListener;	//换页监听器
	
	private VelocityTracker velocityTracker;		//velocity computer

	/**
	 * Constructor
	 * @param context 
	 * @param attributeSet XML attribute set
	 */
	public ShelfScrollLayout(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public ShelfScrollLayout(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}


	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		// Children are placed left to right at their measured widths, all at top 0, skipping GONE
		// ones. Page n therefore starts after the widths of the pages before it.
		int childLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView
						.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be exact, because every child receives the same spec and page
		// offsets are computed as index times width.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// Re-applies the scroll after each measure so a size change keeps the current page
		// aligned. For example, page 2 at width 480 scrolls to 960.
		scrollTo(currentScreen * width, 0);
	}

	/**
	 * snap to the nearest page
	 */
	public void snapToNearestScreen() {
		final int width = getWidth();
		// Rounds the scroll position to the nearest page. With width 480 and scrollX 700, (700 +
		// 240) / 480 = 1.
		int whichScreen = (getScrollX() + (width / 2)) / width;	
		snapToScreen(whichScreen);
	}

	/**
	 * Snap to a specified page
	 * @param whichScreen wanted page
	 */
	public void snapToScreen(int whichScreen) {
		// Requests outside the existing pages are clamped to the first or last page.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != (whichScreen * getWidth())) {
			
			final int delta = whichScreen * getWidth() - getScrollX();
			//when scroll to next page,the velocity keeps constant.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = whichScreen;
			// Only a real page change updates LauncherState.currentPage and notifies pageListener.
			// Nothing at all happens if the layout is already at that offset.
			if(currentScreen > LauncherState.currentPage){
				LauncherState.currentPage = whichScreen;
				pageListener.onPageChanged(LauncherState.currentPage);
			}else if(currentScreen < LauncherState.currentPage){
				LauncherState.currentPage = whichScreen;
				pageListener.onPageChanged(LauncherState.currentPage);
			}
			invalidate();
		}
	}

	/**
	 * Change current screen to a given page
	 * @param whichScreen wanted page
	 */
	public void setCurrentScreen(int whichScreen) {
		// Jumps without animation, without notifying pageListener and without updating
		// LauncherState.
		currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
	}

	/**
	 * get current page;
	 * @return current page
	 */
	public int getCurrentScreen() {
		return currentScreen;
	}
	
	/**
	 * get current page of dynamicly
	 * @return current page
	 */
	public int getCurrentPage() {
		// Returns the shared LauncherState value, which ShelfGrid page turns also change, so it
		// can differ from currentScreen.
		return LauncherState.currentPage; 
	}

	@Override
	public void computeScroll() {
		// Called by the framework while drawing. Each step moves to the Scroller's position and
		// requests another frame until computeScrollOffset returns false.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// During a drag this returns false, so the event is not consumed here.
		if(!LauncherState.dragging) {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(event);

			final int action = event.getAction();
			final float x = event.getX();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops a running snap so the finger takes over from that position.
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				lastMotionX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				// Follows the finger one to one. Moving left gives a positive deltaX and scrolls
				// toward later pages.
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				scrollBy(deltaX, 0);
				break;
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				// The velocity is in pixels per second, and positive means rightward. For example,
				// 800 on page 1 goes to page 0, while 300 snaps to the nearest page.
				int velocityX = (int)velocityTracker.getXVelocity();
				// 翻向左页
				if(velocityX > SNAP_VELOCITY && currentScreen > 0) { 
					snapToScreen(currentScreen - 1);
				// 翻向右页
				}else if(velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1){ 
					snapToScreen(currentScreen + 1);
				// 停在最近页
				} else {
					snapToNearestScreen(); 
				}
				// The tracker is released after each gesture, and the next touch event obtains a
				// new one.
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
				return true;
		}else {
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(!LauncherState.dragging) {
			final int action = event.getAction();
			// Once scrolling has started, further moves are taken without checking the slop again.
			if (action == MotionEvent.ACTION_MOVE && touchState != 0) return true;
			
			final float x = event.getX();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN :
				lastMotionX = x;
				// A down while a snap is still running is intercepted at once, so the layout keeps
				// control of the gesture.
				touchState = scroller.isFinished() ? 0 : 1;
				break;
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE :
				final int deltaX = (int)Math.abs(lastMotionX - x);
				// Only horizontal travel beyond touchSlop starts intercepting. Smaller moves stay
				// with the child grid, so long presses can still fire.
				boolean xMoved = deltaX > touchSlop;
				if (xMoved) {
					touchState = 1;
				}
				break;				
			default :
				break;
			}
			return touchState != 0;
		}else {
			return false;
		}
	}
	
	/**
	 * Set page listener
	 * @param l page listener
	 */
	public void setPageListener(PageChangeListener l) {
		this.pageListener = l;
	}
}
