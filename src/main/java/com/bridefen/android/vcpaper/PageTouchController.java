/*
 * Turns the pages of one ElementGroup with swipes. attach makes a ChannelItem per page, points
 * targetPage at the first page so only that page builds, and lays a touch ImageView over the
 * group's area, with a second one over the first text element in double-image mode. Touches go to
 * a GestureDetector. onScroll passes raw screen coordinates to checkSwipe, which calls turnPage.
 * turnPage moves the target one step, refreshes every ChannelItem and rebuilds the touch views.
 * ChannelItem writes bookmarkPage and info, and jumpToBookmark later uses them to open an article
 * in PaperReader.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ElementGroup;
import com.bridefen.android.reader.model.ElementGroupPage;
import com.bridefen.android.reader.model.Node;
import com.bridefen.android.reader.model.TextElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Touch overlay for one ElementGroup. It keeps one ChannelItem per page, and a swipe inside the group's
 * area moves to the neighbouring page and rebuilds the views.
 */
public class PageTouchController extends LayoutItem implements
		GestureDetector.OnGestureListener, OnTouchListener {

	/**
	 * currentPage and targetPage hold ElementGroupPage.getIndex() values, not list positions. turnPage
	 * copies targetPage into currentPage before it picks a new target.
	 */
	private int currentPage = 0;

	/**
	 * Index of the page whose ChannelItem builds its children; attach sets it to the first page's
	 * index.
	 */
	private int targetPage = 0;

	/**
	 * context, layout, pageLayout and layoutHelper are captured in attach; checkSwipe and turnPage
	 * use them, so they work only after attach.
	 */
	private Context context = null;

	private GestureDetector gestureDetector;

	private AbsoluteLayout layout = null;

	private PageLayoutState pageLayout = null;

	private ReaderItemInfo layoutHelper = null;

	/**
	 * One ChannelItem per page, in book order; turnPage finds neighbours by position in this list,
	 * not by page index.
	 */
	private List items = null;

	private ElementGroup book;

	private Node settings;
	
	/**
	 * When true, a second touch view covers the first page's first text element, and a swipe
	 * inside that area also turns pages.
	 */
	private boolean doubleImage = false;

	/**
	 * Chapter info of the last text element a ChannelItem built; jumpToBookmark matches its title
	 * and first reference.
	 */
	public ChapterInfo info;

	public PageTouchController(ElementGroup book, Node settings) {
		super();
		this.book = book;
		this.settings = settings;
	}

	/**
	 * Coordinates are raw screen values from onScroll. A swipe counts only if it moves more than
	 * 10 px along the group's axis and more along that axis than across it. Example: horizontal
	 * group, drag from (300,200) to (250,205): dx 50 > 10 and > dy 5, toX < fromX, so turnPage(1)
	 * moves to the next page. Any orientation other than exactly "horizontal" or "vertical" never
	 * turns.
	 */
	public boolean checkSwipe(float fromX, float fromY, float toX, float toY) {
		if (book == null) {
			return false;
		}
		if(isDoubleImage()){
			// a horizontal swipe inside the first image also turns the page
			int imgX = ((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getX();
			int imgY = ((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getY();
			int imgW = ((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getWidth();
			int imgH = ((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getHeight();
			// Needs the first page's first element to be a TextElement. Example: imgX 100, zoom
			// 1.5, getPageNumber() 20 gives left = 170. getColumnIndex() offsets y the same way.
			Rect imgRect = new Rect((int)(imgX*pageLayout.getZoom() + pageLayout.getMarginLeft()), (int)(imgY*pageLayout.getZoom() + pageLayout.getMarginTop()), (int)((imgX+imgW)*pageLayout.getZoom() + pageLayout.getMarginLeft()), (int)((imgY+imgH)*pageLayout.getZoom() + pageLayout.getMarginTop()));
			// This runs before the group-bounds test, so a swipe inside the image area can turn
			// the page even outside the group's rectangle.
			if (imgRect.contains((int) fromX, (int) fromY) && imgRect.contains((int) toX, (int) toY)
					&& Math.abs(toX - fromX) > 10
					&& Math.abs(toX - fromX) > Math.abs(toY - fromY)) {
				return turnPage(toX > fromX ? -1 : 1);
			}
		}
		// Built with the same arguments as the touch view in attach, so both ends of the swipe
		// must fall on that view's area.
		android.widget.AbsoluteLayout.LayoutParams params = createLayoutParams(pageLayout,
				book.getX(), book.getY(), book.getWidth(), book.getHeight());
		Rect rect = new Rect(params.x, params.y, params.x + params.width,
				params.y + params.height);
		if (!rect.contains((int) fromX, (int) fromY)
				|| !rect.contains((int) toX, (int) toY)) {
			return false;
		}
		if ("horizontal".equals(book.getOrientation())) {
			if (Math.abs(toX - fromX) > 10
					&& Math.abs(toX - fromX) > Math.abs(toY - fromY)) {
				return turnPage(toX > fromX ? -1 : 1);
			}
		} else if ("vertical".equals(book.getOrientation())) {
			if (Math.abs(toY - fromY) > 10
					&& Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
				// A swipe down gives -1 (previous page) and a swipe up gives +1 (next page),
				// matching left and right for horizontal groups.
				return turnPage(toY > fromY ? -1 : 1);
			}
		}
		return false;
	}

	@Override
	public boolean attach(Context context, AbsoluteLayout layout,
			PageLayoutState pageLayout, ReaderItemInfo layoutHelper) {
		// With no book, nothing is built and no touch view is added.
		if (book == null) {
			return false;
		}
		this.context = context;
		this.layout = layout;
		this.pageLayout = pageLayout;
		this.layoutHelper = layoutHelper;
		// With zero pages, no ChannelItems are made and items stays null, but the touch view is
		// still added.
		if (this.book.getPages().size() > 0) {
			if (items == null) {
				items = new ArrayList();
			}
			// Set before the loop, so each ChannelItem.attach sees the first page as the target
			// and only that item builds its children.
			this.targetPage = ((ElementGroupPage) this.book.getPages().get(0)).getIndex();
			Iterator<ElementGroupPage> iter = book.getPages().iterator();
			while (iter.hasNext()) {
				ChannelItem item = new ChannelItem(iter.next(), this);
				item.attach(context, layout, pageLayout, layoutHelper);
				items.add(item);
			}
		}

		ImageView view = new ImageView(context);
		view.setOnTouchListener(this);
		view.setLongClickable(true);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setOnDoubleTapListener(new TapListener(this));
		layout.addView(view, createLayoutParams(pageLayout, book.getX(),
				book.getY(), book.getWidth(), book.getHeight()));
		// getViews() can be null before the first view is added, so the list is created on demand.
		if (getViews() == null) {
			setViews(new ArrayList());
		}
		getViews().add(view);
		// Needs the first page's first text element to be a TextElement, as checkSwipe does, for
		// the cast to succeed.
		if(isDoubleImage()){
			ImageView imgview = new ImageView(context);
			imgview.setOnTouchListener(this);
			imgview.setLongClickable(true);
			layout.addView(imgview, createLayoutParams(pageLayout, 
					((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getX(), 
					((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getY(), 
					((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getWidth(),
					((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getHeight()));			
			getViews().add(imgview);
		}
		view.setTag(book.getTag());

		return true;
	}

	/**
	 * position is the step: -1 for the previous page, +1 for the next. A book with one page never
	 * turns, and the method returns false.
	 */
	public boolean turnPage(int position) {
		if ((this.book == null) || (this.book.getPages() == null)
				|| (this.book.getPages().size() < 1)) {
			return false;
		}
		int pageCount = this.book.getPages().size();
		if (pageCount != 1) {
			// The old target becomes current, so refresh can clear that page while the new target
			// builds.
			this.currentPage = this.targetPage;
			// Example: pages with indices 5, 6, 7 and current 6 at i=1; position 1 gives (1+1+3)%3
			// = 2, so target 7. At i=2 with position 1 the guard fails, the target stays 7 equal
			// to current, and nothing is refreshed.
			for (int i = 0; i < this.items.size(); i++) {
				if (((ChannelItem) this.items.get(i)).getData().getIndex() != this.currentPage) {
					continue;
				}
				// no wrap-around at the first or last page
				if (((position <= 0) || (i != this.items.size() - 1))
						&& ((position >= 0) || (i != 0))) {
					this.targetPage = ((ChannelItem) this.items.get((i+ position + pageCount) % pageCount)).getData().getIndex();
				}
				break;
			}
			// Only a real move refreshes: the item matching targetPage rebuilds and the one
			// matching currentPage clears its views.
			if (this.currentPage != this.targetPage) {
				Iterator<ChannelItem> iter = items.iterator();
				while (iter.hasNext()) {
					iter.next().refresh(context, layout, pageLayout,
							layoutHelper);
				}
				// The old touch views are removed and new ones are added after the refreshed
				// page's views, so the overlay is added last.
				this.clearViews(layout);
				ImageView view = new ImageView(context);
				view.setOnTouchListener(this);
				view.setLongClickable(true);
				gestureDetector = new GestureDetector(this);
				// After a turn the double-tap listener is set anew: the TapListener of attach.
				gestureDetector.setOnDoubleTapListener(new TapListener(this));
				this.layout.addView(view, createLayoutParams(pageLayout,book.getX(), book.getY(), book.getWidth(), book.getHeight()));
				if (getViews() == null) {
					setViews(new ArrayList());
				}
				getViews().add(view);
				if(isDoubleImage()){
					ImageView imgview = new ImageView(context);
					imgview.setOnTouchListener(this);
					imgview.setLongClickable(true);
					layout.addView(imgview, createLayoutParams(pageLayout, 
							((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getX(), 
							((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getY(), 
							((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getWidth(),
							((TextElement)((ElementGroupPage)book.getPages().get(0)).getTextElements().get(0)).getHeight()));			
					getViews().add(imgview);
				}
				return true;
			}
		}
		return false;
	}

	public ElementGroup getBook() {
		return book;
	}

	public Context getContext() {
		return context;
	}

	public AbsoluteLayout getLayout() {
		return layout;
	}

	public PageLayoutState getPageLayout() {
		return pageLayout;
	}

	public void setPageLayout(PageLayoutState pageLayout) {
		this.pageLayout = pageLayout;
	}

	public ReaderItemInfo getLayoutHelper() {
		return layoutHelper;
	}

	public void setLayoutHelper(ReaderItemInfo layoutHelper) {
		this.layoutHelper = layoutHelper;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTargetPage() {
		return targetPage;
	}

	public void setTargetPage(int targetPage) {
		this.targetPage = targetPage;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("toutch....");
		try {
			gestureDetector.onTouchEvent(event);
		} catch (NullPointerException e) {

		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings do nothing; pages turn only from onScroll.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Called as the drag moves, with e1 the down event and e2 the latest one, so checkSwipe
		// sees the whole drag so far.
		System.out.println("onScroll..............");
		Reader reader = null;
		if (this.context instanceof Reader) {
			reader = (Reader) this.context;
		}
		if (this.checkSwipe(e1.getRawX(), e1.getRawY(), e2.getRawX(),
				e2.getRawY())) {
			System.out.println("change");
			// After a turn, the reader's viewPager and scrollLayout are told not to intercept, so
			// they do not also scroll. Otherwise they may intercept again. This happens only when
			// the context is a Reader.
			if (reader != null) {
				reader.viewPager.requestDisallowInterceptTouchEvent(true);
				reader.scrollLayout.requestDisallowInterceptTouchEvent(true);
			}
		} else {
			System.out.println("no change");
			if (reader != null) {
				reader.viewPager.requestDisallowInterceptTouchEvent(false);
				reader.scrollLayout.requestDisallowInterceptTouchEvent(false);
			}
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public Node getSettings() {
		return settings;
	}

	public void setSettings(Node settings) {
		this.settings = settings;
	}

	/**
	 * -1 means no bookmark; ChannelItem sets it to a text layout's page index.
	 */
	public int bookmarkPage = -1;

	// prefers a link whose group matches the chapter's first reference
	final void jumpToBookmark() {
		// Needs context to be a PaperReader and info to be set. Every link whose key equals the
		// title (ignoring case) is a candidate; the last candidate wins unless one's group matches
		// the first reference, which stops the scan. Example: links (T,p1,null), (T,p2,x) with
		// first reference x open p2. The page passed is bookmarkPage + 1, so index 0 opens as 1.
		if (bookmarkPage != -1) {
			String target = null;
			PaperReader paper = (PaperReader) context;
			List<PageLink> sections = pageLayout.getSectionList();
			Iterator<PageLink> iter = sections.iterator();
			while (iter.hasNext()) {
				PageLink link = iter.next();
				if (link.getKey().equalsIgnoreCase(info.getTitle())) {
					if ((link.getGroup() != null)
							&& link.getGroup().equalsIgnoreCase(
									(String) this.info.getReferences().get(0))) {
						target = link.getPath();
						break;
					} else {
						target = link.getPath();
					}
				}
			}
			if (target != null) {
				paper.openArticle(target, bookmarkPage + 1);
			}
		}
	}

	public boolean isDoubleImage() {
		return doubleImage;
	}

	public void setDoubleImage(boolean doubleImage) {
		this.doubleImage = doubleImage;
	}

}
