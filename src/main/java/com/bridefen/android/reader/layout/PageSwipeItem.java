/*
 * Lays out a group of pages that the user swipes through inside one rectangle of a reader page.
 * attach builds an ElementGroupLayout for each model page, then adds an empty touch view over the
 * group and, when overlayShown is set, a second one over the first page's first element. Touches
 * go from onTouch to a GestureDetector; onScroll asks isSwipeGesture, which picks a direction and
 * calls switchPage. switchPage moves targetIndex to a neighbouring page, stops playing media, lets
 * every page hide or show itself, then rebuilds the touch views. attach must run first, since it
 * stores the context, layout, pageInfo and overlay that the later calls use.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.vcpaper.PaperReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageSwipeItem extends LayoutItem implements
		OnGestureListener, OnTouchListener

{

	/**
	 * Page number shown before the latest switch. switchPage copies targetIndex into it at the
	 * start of each call.
	 */
	private int currentIndex = 0;

	/**
	 * Page number of the page to show. attach sets it to the first page's number, and switchPage
	 * moves it to a neighbour.
	 */
	private int targetIndex = 0;




	/** The model that defines properties of the swipe group. */
	private com.bridefen.android.reader.model.ElementGroup model;

	/** The context to attach to layout. */
	private Context context = null;

	/** The layout to attach to. */
	private com.bridefen.android.reader.mainfile.AbsoluteLayout layout = null;

	/** The extra layout information for this page. */
	private PageLayoutState pageInfo = null;

	/** The overly options that may modify the display of this item. */
	private ReaderItemInfo overlay = null;

	/**
	 * When true, attach adds a second touch view over the first page's first element, and
	 * isSwipeGesture accepts horizontal swipes inside swipeBounds. Because it is read in attach,
	 * it must be set before attach.
	 */
	private boolean overlayShown = false;

	/**
	 * Area of the first page's first element, offset by the margins and zoomed. It is built in
	 * attach only when overlayShown is true.
	 */
	private Rect swipeBounds;

	/**
	 * Layout params of the overlay touch view, kept so that switchPage can re-add that view at the
	 * same place.
	 */
	private AbsoluteLayout.LayoutParams overlayParams;

	/**
	 * One ElementGroupLayout per model page, in model order. The list is created on the first
	 * attach and appended to by each attach.
	 */
	private List subItems = null;

	/**
	 * Creates a new instance based on the specified swipe group definition.
	 * 
	 * @param model
	 *            the swipe group definition
	 */
	public PageSwipeItem(com.bridefen.android.reader.model.ElementGroup model) {
		this.model = model;
	}

	/**
	 * Counts the page switches made while the context is a Reader.
	 */
	private int changeCount;

	
	
	 /**
	  * Group bounds taken from createLayoutParams. They are built on the first isSwipeGesture call
	  * that reaches the group check and reused after that, so later pageInfo changes do not reach
	  * them.
	  */
	 private Rect itemBounds; 
	/**
	 * Decides from a start point and an end point whether a drag is a swipe, and performs it if
	 * so. Returns true only when switchPage changes the page. A move counts only when both points
	 * lie in the same rectangle and the move along the swipe axis is over 10 pixels and larger
	 * than the move along the other axis.
	 */
	public boolean isSwipeGesture(float sx,float sy,float e_x,float e_y)
	{
		if(model==null)
			return false;
		// The overlay rectangle is checked first and accepts only horizontal swipes, whatever the
		// group's orientation.
		if(isOverlayShown() && this.swipeBounds.contains((int) sx, (int)sy ) && this.swipeBounds.contains((int) e_x, (int)e_y )
				&& Math.abs(e_x - sx) > 10.0f && Math.abs(e_x - sx) > Math.abs(e_y - sy))
		{
			// Dragging right (end x greater) gives -1, the previous page; dragging left gives 1,
			// the next. E.g. sx 300 to e_x 250 with a y change of 10: dx 50 passes both tests and
			// the group moves forward.
			return switchPage(e_x > sx ? -1 : 1);
		}
		else
		{
			if(itemBounds==null)
			{
				    AbsoluteLayout.LayoutParams params = this.createLayoutParams(pageInfo, model.getX(), model
							.getY(), model.getWidth(), model.getHeight());
					int startX = params.x;
					int startY = params.y;
					int endX = params.x + params.width;
					int endY = params.y + params.height;
				 itemBounds = new Rect(startX, startY, endX, endY);
		
			}
			// Both points must lie inside the group; a drag that starts or ends outside it is not
			// a swipe.
			if(this.itemBounds.contains((int) sx, (int)sy ) && this.itemBounds.contains((int) e_x, (int)e_y ))
			{
			// Orientation must equal "horizontal" or "vertical" exactly; any other value never
			// swipes.
			if("horizontal".equals(model.getOrientation()) &&Math.abs(e_x - sx) > 10.0f && Math.abs(e_x - sx) > Math.abs(e_y - sy)){
			
				return switchPage(e_x > sx ? -1 : 1);
			}
			else if("vertical".equals(model.getOrientation()) && Math.abs(e_y - sy) > 10.0f && Math.abs(e_y - sy) > Math.abs(e_x - sx))
			{
				// Dragging down gives -1, the previous page; dragging up gives 1, the next.
				return switchPage(e_y > sy ? -1 : 1);
			}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Attaches this item to the specified layout.
	 * 
	 * @param layout
	 *            the layout to attach to
	 * @param pageInfo
	 *            the contextual information of the page
	 * @param overlay
	 *            the overlay options
	 * @return <code>true</code> if this item has been successfully attached,
	 *         or <code>false</code> otherwise
	 */
	@Override
	public boolean attach(Context context, com.bridefen.android.reader.mainfile.AbsoluteLayout layout,
			PageLayoutState pageInfo, ReaderItemInfo overlay) {
		// Without a model nothing is added, and the context, layout and page info stay unset.
		if (this.model == null) {
			return false;
		}
		// Kept for switchPage and the touch handlers, which run later without these arguments.
		this.context = context;
		this.layout = layout;
		this.pageInfo = pageInfo;
		this.overlay = overlay;

		// Start with the first page of the group.
		if (this.model.getPages().size() > 0) {
			if (subItems == null)
				subItems = new ArrayList();
			this.targetIndex = ((com.bridefen.android.reader.model.ElementGroupPage) this.model
					.getPages().get(0)).getPageNumber();
	
			Iterator it = this.model.getPages().iterator();
			while (it.hasNext()) {
				com.bridefen.android.reader.model.ElementGroupPage pageElement = (com.bridefen.android.reader.model.ElementGroupPage) it
						.next();
				
				// Each page gets its own layout item, attached at once. switchPage later calls
				// hideIfInactive and showIfActive on each of them.
				ElementGroupLayout groupItem = new ElementGroupLayout(pageElement,this);
			
				groupItem.attach(context, layout, pageInfo, overlay);
				subItems.add(groupItem);
	
			}
		}
		// An empty ImageView over the group's bounds routes every touch in that area to onTouch.
		ImageView backView = new ImageView(context);
	    backView.setOnTouchListener(this);
		backView.setLongClickable(true);
		this.gestureDetector = new GestureDetector(this);

		AbsoluteLayout.LayoutParams params = this.createLayoutParams(pageInfo, model.getX(), model
				.getY(), model.getWidth(), model.getHeight());
		layout.addView(backView, params);
		if (this.getViews() == null)
			this.setViews(new ArrayList());
		this.getViews().add(backView);
		if (this.isOverlayShown()) {
			ImageView imageView = new ImageView(context);
			imageView.setLongClickable(true);
			imageView.setOnTouchListener(this);
			int ax = 0;
			int ay = 0;
			int aw = 0;
			int ah = 0;
			// The overlay area is the first page's first element: a TextElement from getElements
			// when the context is a PaperReader, otherwise an ImageElement from getSlots.
			if (context instanceof PaperReader) {
				ax = ((com.bridefen.android.reader.model.TextElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getElements().get(0)).getX();
				ay = ((com.bridefen.android.reader.model.TextElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getElements().get(0)).getY();
				aw = ((com.bridefen.android.reader.model.TextElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getElements().get(0)).getWidth();
				ah = ((com.bridefen.android.reader.model.TextElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getElements().get(0)).getHeight();
			} else {
				ax = ((com.bridefen.android.reader.model.ImageElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getSlots().get(0)).getX();
				ay = ((com.bridefen.android.reader.model.ImageElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getSlots().get(0)).getY();
				aw = ((com.bridefen.android.reader.model.ImageElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getSlots().get(0)).getWidth();
				ah = ((com.bridefen.android.reader.model.ImageElement) ((com.bridefen.android.reader.model.ElementGroupPage) this.model.getPages().get(0))
						.getSlots().get(0)).getHeight();
			}
			// Offsets by getMarginLeft() along x and getMarginTop() along y, then scales by
			// zoom. E.g. offset 20, ax 100, aw 50 and zoom 1.5 give left 170 and right 245.
			swipeBounds = new Rect(
					(int) (pageInfo.getMarginLeft() + ax * pageInfo.getZoom()),
					(int) (pageInfo.getMarginTop() + ay * pageInfo.getZoom()),
					(int) (pageInfo.getMarginLeft() + (ax + aw)
							* pageInfo.getZoom()),
					(int) (pageInfo.getMarginTop() + (ay + ah)
							* pageInfo.getZoom()));
			this.overlayParams = this.createLayoutParams(pageInfo, ax, ay, aw, ah);
			layout.addView(imageView, this.overlayParams);
			this.getViews().add(imageView);
		}
	
		return true;
	}

	/** Gesture detection */
	private GestureDetector gestureDetector;

	/**
	 * Moves to the neighbouring page in subItems order; orient 1 means next and -1 means previous.
	 * Returns false with no change when there is no model, there are fewer than two pages, the
	 * current page number is not found, or the current page already sits at that end.
	 */
	public boolean switchPage(int orient) {
		if (this.model == null || this.model.getPages() == null
				|| this.model.getPages().size() < 1)
			return false;

		int count = this.model.getPages().size();

		if (count == 1)
			return false;

		// targetIndex still names the page on screen, so it becomes the current page before a new
		// target is chosen.
		this.currentIndex = this.targetIndex;

		for (int i = 0; i < this.subItems.size(); i++) {
			ElementGroupLayout pageItem = (ElementGroupLayout) this.subItems.get(i);
			if (pageItem.getData().getPageNumber() == this.currentIndex) {
				// 处理临界值的情况
				if (orient > 0 && i == this.subItems.size() - 1 || orient < 0
						&& i == 0) {
					return false;
				} else {
					// Both ends are excluded above, so the sum stays in range and the modulo never
					// wraps. E.g. page numbers 5, 6, 7 with current 6 at i 1 and orient 1: (1 + 1
					// + 3) % 3 = 2, so the target is 7; orient -1 gives 0, so the target is 5.
					this.targetIndex = ((ElementGroupLayout) this.subItems.get((i
							+ orient + count) % count)).getData().getPageNumber();
					break;
				}
			}
		}

		// Reached with work to do only when the chosen target differs from the current page.
		if (this.currentIndex != this.targetIndex) {
			if (context instanceof Reader) {
				// Overlays open over the page close; the page itself is not rebuilt, since the
				// group's pages are swapped below.
				((Reader) context).clearOverlays();
				this.changeCount++;
			}
			Iterator it = this.subItems.iterator();
			while (it.hasNext()) {
				ElementGroupLayout pageItem = (ElementGroupLayout) it.next();
				// Media still playing in any page's overlay view is stopped and removed from
				// ViewRecycler.players before the pages change.
				if (pageItem.overlayView != null&& pageItem.overlayView.mediaPlayer.isPlaying())
				{
					pageItem.overlayView.stop();
					ViewRecycler.players.remove(pageItem.overlayView);

				}
				// Every page gets hideIfInactive before any page gets showIfActive.
				pageItem.hideIfInactive(context, this.layout, this.pageInfo,
						overlay);
			}

			it = this.subItems.iterator();
			while (it.hasNext()) {
				ElementGroupLayout pageItem = (ElementGroupLayout) it.next();
				pageItem.showIfActive(context, this.layout, this.pageInfo,
						overlay);
			}

			// The old touch views are cleared and rebuilt after the pages are shown, so they are
			// added to the layout after any views the pages added.
			clearViews(this.layout);
			ImageView backView = new ImageView(context);
			backView.setOnTouchListener(this);
			backView.setLongClickable(true);
			this.gestureDetector = new GestureDetector(this);
			this.gestureDetector.setIsLongpressEnabled(true);
			AbsoluteLayout.LayoutParams params = this.createLayoutParams(pageInfo, model.getX(), model
					.getY(), model.getWidth(), model.getHeight());
			layout.addView(backView, params);
			if (this.getViews() == null)
				this.setViews(new ArrayList());
			this.getViews().add(backView);
			if (this.isOverlayShown()) {
				ImageView imageView = new ImageView(context);
				imageView.setLongClickable(true);
				imageView.setOnTouchListener(this);

				// overlayParams is set only by attach with overlayShown true. If it is null, the
				// overlay view is created but never added.
				if (this.overlayParams != null) {
					layout.addView(imageView, this.overlayParams);
					this.getViews().add(imageView);
				}
			}
			return true;
		}
		return false;

	}

	public com.bridefen.android.reader.model.ElementGroup getModel() {
		return model;
	}

	public Context getContext() {
		return context;
	}

	public com.bridefen.android.reader.mainfile.AbsoluteLayout getLayout() {
		return layout;
	}

	public PageLayoutState getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageLayoutState pageInfo) {
		this.pageInfo = pageInfo;
	}

	public ReaderItemInfo getOverlay() {
		return overlay;
	}

	public void setOverlay(ReaderItemInfo overlay) {
		this.overlay = overlay;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Both indices are page numbers, not positions in subItems. switchPage overwrites currentIndex
	 * from targetIndex on every call, so only targetIndex decides where the next switch starts.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getTargetIndex() {
		return targetIndex;
	}

	public void setTargetIndex(int targetIndex) {
		this.targetIndex = targetIndex;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// While a finger is on this item, the Reader's scrollLayout and viewPager are told not to
		// intercept and have touch and scrolling turned off, so the swipe cannot also turn or
		// scroll the reader page.
		try{
		Reader reader = null;
		if (this.context instanceof Reader)
			reader = (Reader) context;
		if(reader!=null)
		{
			//disallow viewpager to intercept touch event
			reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
			reader.viewPager.requestDisallowInterceptTouchEvent(true);
			
			//disallow mytouchlistener to intercept touch event
			reader.viewPager.setTouchEnabled(false);
			reader.scrollLayout.setScrollEnabled(false);
		}
		//当touch类型为CANCEL和UP时，重新设置属性
		if(!reader.currentNode.getIndexPath().equalsIgnoreCase("Application/x-BrideFen-Hidden"))
		{
			// Touch and scrolling come back on UP or CANCEL, except when the current node's index
			// path equals Application/x-BrideFen-Hidden (ignoring case); in that case they stay
			// off.
			if(e.getAction()==MotionEvent.ACTION_CANCEL||e.getAction()==MotionEvent.ACTION_UP)
			{
				reader.viewPager.setTouchEnabled(true);
				reader.scrollLayout.setScrollEnabled(true);
			}
		
		}
         System.out.println("toutch....");

		 // Every event is passed on so the detector can report scrolls. The handler returns true
		 // whatever the detector does.
		 this.gestureDetector.onTouchEvent(e);
		}
		catch(NullPointerException ex)
		{
			
		}
		
        return true;
	}
    
	/**
	 * Flings only log; page changes are driven from onScroll.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		System.out.println("onFling??????????????");

		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	

	}

	/**
	 * The detector calls this repeatedly while the finger moves, with e1 the down event. The start
	 * point therefore stays fixed, and each call tests the whole drag so far in raw screen
	 * coordinates.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
	    System.out.println("onScroll..............");
		
		Reader reader = null;
		if (this.context instanceof Reader)
			reader = (Reader) context;
		if (this.isSwipeGesture(e1.getRawX(), e1.getRawY(), e2.getRawX(), e2
				.getRawY())) {
			System.out.println("change");
		
			// On a swipe, the parents keep being told not to intercept. Otherwise interception is
			// allowed again, so the drag can reach scrollLayout or viewPager.
			if(reader!=null)
			{
				reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
				reader.viewPager.requestDisallowInterceptTouchEvent(true);
			}
			
			
		} else {
			System.out.println("no change");
            
			if(reader!=null)
			{
				reader.scrollLayout.requestDisallowInterceptTouchEvent(false);
				reader.viewPager.requestDisallowInterceptTouchEvent(false);
			}
		
			
		
		}
	
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	

	}

	/**
	 * Returns false, leaving single taps unhandled.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {

		return false;
	}

	public void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	public int getChangeCount() {
		return changeCount;
	}

	public boolean isOverlayShown() {
		return overlayShown;
	}

	public void setOverlayShown(boolean overlayShown) {
		this.overlayShown = overlayShown;
	}

}
