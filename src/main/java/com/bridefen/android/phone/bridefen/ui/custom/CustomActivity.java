/*
 * Runs two parts in one activity: a paged grid of saved channel items that can be rearranged, and
 * a channel browser with top tabs, sub-tabs and a book list that can load more items. The grid
 * side reads DragState.pageItems from ReadHistory and splits them into pageLists. It gives each
 * page its own CustomGrid, stored in DragState.pageGrids in page order, and handleDropEvent writes
 * swaps back through ReadHistory. The browser side shows cached channels and contents first and
 * queues NetService requests when they are missing. onEvent handles the replies by the request's
 * type string. onCreate's steps must run in their order, since each reads state that an earlier
 * one sets.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomGrid;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomScrollLayout;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CustomActivity extends BaseActivity implements LifecycleCallback {
	private RelativeLayout root;

	private CustomScrollLayout pager;
	private CustomGrid currentGrid;
	RadioGroup tabGroup;
	RadioGroup subChannelGroup;
	ListView contentList;
	TextView emptyText;
	LinearLayout moreFooter;
	Button footerButton;
	Button moreLoadButton;
	ProgressBar moreProgress;

	RadioButton magazineTab;
	RadioButton newspaperTab;
	BookListAdapter bookAdapter;

	/**
	 * The cached content of the selected sub-channel, read from MyApplication.bookMap by its
	 * channel id.
	 */
	private CachedList currentContent;

	private RadioButton selectedTab = null;
	RadioButton currentSubTab = null;
	boolean hasFooter = false;

	/**
	 * While true, clicking the already selected top tab only refreshes the adapter. applyChannels
	 * clears it when new channel data differs, so the next selectTopTab rebuilds the sub-tabs.
	 */
	private boolean reuseSubList = true;
	/**
	 * Y offset where the sub-tab line ended its last animation, so the next TranslateAnimation
	 * starts from there.
	 */
	private int lineCurrentY = 0;
	private int lineTargetY;
	private Animation lineAnim;

	AdapterView.OnItemClickListener itemClickListener = new ShopItemClickListener(this);

	SlidingDrawer.OnDrawerOpenListener drawerOpenListener = new DrawerOpenListener(this);

	SlidingDrawer.OnDrawerCloseListener drawerCloseListener = new DrawerCloseListener(this);
	private Animation delDownAnim;
	private Animation delUpAnim;
	SlidingDrawer.OnDrawerScrollListener drawerScrollListener = new DrawerScrollListener(this);

	View.OnClickListener tabClickListener = new TabClickListener(this);

	private RelativeLayout pageView;
	ImageView deleteIcon;
	LinearLayout pointLayout;

	Handler refreshHandler = new RefreshHandler(this);
	Timer refreshTimer;
	/** Hides the page points every 5 s; cancelled in onDestroy. */
	private Timer hideTimer;
	SlidingDrawer drawer;
	Button drawerHandle;

	/**
	 * One ArrayList of ChannelInfo per grid page, indexed by page number and kept parallel to
	 * DragState.pageGrids.
	 */
	ArrayList pageLists = new ArrayList();
	private LayoutInflater inflater;

	/**
	 * X offset where the tab indicator ended its last animation; moveTabIndicator starts the next
	 * one from here.
	 */
	private int indicatorStart = 0;
	private int indicatorEnd;
	private Animation indicatorAnim;
	ImageView tabIndicator;
	ImageView tabLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run first because every later step uses the views it finds. onStop2 fills
		// pageItems before buildPages splits them, and initPageIndicators needs the pageCount that
		// buildPages sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		initViews();
		onStop2();
		buildPages();
		addPageViews();
		onReset();
		initPageIndicators();
	}

	public void initViews() {
		inflater = LayoutInflater.from(this);
		root = (RelativeLayout) findViewById(R.id.custom_relate);
		pager = (CustomScrollLayout) findViewById(R.id.custom_layout);
		DragState.initScreen(this);
		deleteIcon = (ImageView) findViewById(R.id.imgv_dels);
		drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		drawerHandle = (Button) findViewById(R.id.handle);
		pointLayout = (LinearLayout) findViewById(R.id.custom_page);
		// currentGrid is only set by createPageView, so on the first call this removal is skipped
		// and the pager keeps its layout children.
		if (currentGrid != null) {
			pager.removeAllViews();
		}
		initAnimations();
	}

	@Override
	public void onReset() {
		// The drawer listeners are the field instances created at construction, so calling this
		// again rebinds the same objects.
		root.setOnLongClickListener(new NoOpLongClickListener(this));
		pager.setPageListener(new SelectItemCallback(this));
		drawer.setOnDrawerOpenListener(drawerOpenListener);
		drawer.setOnDrawerCloseListener(drawerCloseListener);
		drawer.setOnDrawerScrollListener(drawerScrollListener);
	}

	@Override
	public void onStop2() {
		// Replaces the shared item list with all stored records, which buildPages then splits into
		// pages.
		DragState.pageItems = ReadHistory.getAllRecords(MyApplication.appContext);
	}

	// Splits the items into pages of six; the last page is padded with an empty slot and "none" slots.
	public void buildPages() {
		// temp is the remainder of size / 6. If items fill whole pages (remainder 0), one extra
		// page is added for padding. Example: 8 items give remainder 2 and pageCount ceil(8/6) =
		// 2; 12 items give remainder 0 and pageCount 12/6 + 1 = 3; 0 items give pageCount 1. So
		// there is always at least one page, and the padding loop can index the last page.
		int temp = (int) Math.ceil(DragState.pageItems.size() % 6.0F);
		DragState.pageCount = temp != 0 ? (int) Math.ceil(DragState.pageItems
				.size() / 6.0F) : (int) Math.ceil(DragState.pageItems.size() / 6.0F) + 1;
		// Pages are appended, not replaced, so callers that rebuild must clear pageLists first, as
		// refreshPages does.
		if (pageLists == null) {
			pageLists = new ArrayList();
		}
		for (int p = 0; p < DragState.pageCount; p++) {
			pageLists.add(new ArrayList());
			for (int i = p * DragState.ITEMS_PER_PAGE; i < ((1 + p) * DragState.ITEMS_PER_PAGE > DragState.pageItems.size() ? DragState.pageItems.size()
					: (1 + p) * DragState.ITEMS_PER_PAGE); i++) {
				((ArrayList) pageLists.get(p)).add((ChannelInfo) DragState.pageItems.get(i));
			}
		}
		boolean flag = true;
		// Pads the last page up to ITEMS_PER_PAGE slots. The first slot added has a null name and
		// every later one is named "none". Example with ITEMS_PER_PAGE six and 8 items: page 1
		// holds 2 items, then one null-named slot and three "none" slots.
		for (int i2 = ((ArrayList) pageLists.get(DragState.pageCount - 1))
				.size(); i2 < DragState.ITEMS_PER_PAGE; i2++) {
			if (flag) {
				flag = false;
				ChannelInfo bookIcon = new ChannelInfo();
				bookIcon.setName(null);
				((ArrayList) pageLists.get(DragState.pageCount - 1))
						.add(bookIcon);
			} else {
				ChannelInfo bookIcon = new ChannelInfo();
				bookIcon.setName("none");
				((ArrayList) pageLists.get(DragState.pageCount - 1))
						.add(bookIcon);
			}
		}
	}

	private void addPageViews() {
		// Adds one grid page per entry in pageLists, so DragState.pageGrids ends up in page order.
		for (int pageIndex = 0; pageIndex < DragState.pageCount; pageIndex++) {
			pager.addView(createPageView(pageIndex));
		}
	}

	public RelativeLayout createPageView(int pageIndex) {
		// The inflated page is kept in pageView, which each call overwrites, so only the newest
		// page stays in that field.
		pageView = (RelativeLayout) inflater.inflate(R.layout.layout_custom,
				null);
		currentGrid = (CustomGrid) pageView.findViewById(R.id.gridview);
		currentGrid.setScrollLayout(pager);
		currentGrid.setAdapter(new ShopListAdapter(this,
				(ArrayList) pageLists.get(pageIndex)));
		currentGrid.setOnItemClickListener(itemClickListener);
		currentGrid.setListener(new ChannelPositionCallback(this));
		currentGrid
				.setTouchListener(new ShowViewCallback(this));
		currentGrid
				.setDropListener(new ScrollStateCallback(this));
		// The grid's position in DragState.pageGrids is its page index. refreshPages and
		// handleDropEvent look grids up by page.
		DragState.pageGrids.add(currentGrid);
		return pageView;
	}

	public void adfasdf(View v) {
	}

	/**
	 * Rebuilds pageLists from the current DragState.pageItems, then brings the pager and the page
	 * points in line with the new page count. It adds or removes one page per call. Finally it
	 * gives each grid its page's list and notifies it.
	 */
	final void refreshPages() {
		pageLists.clear();
		buildPages();
		if (pageLists.size() != DragState.pageGrids.size()) {
			// When a page was gained, the new grid is created at index pageGrids.size(), which
			// matches the new last page, and an unselected point is added for it.
			if (pageLists.size() > DragState.pageGrids.size()) {
				RelativeLayout dd = (RelativeLayout) pager.getChildAt(DragState.currentPage + 1);
				pager.addView(createPageView(DragState.pageGrids.size()));
				ImageView imageView = new ImageView(this);
				imageView.setBackgroundResource(R.drawable.page_point0);
				pointLayout.addView(imageView);
			} else if (pageLists.size() < DragState.pageGrids.size()) {
				// When a page was lost, the last page view, its grid and its point are removed
				// together so the three stay parallel.
				pager.removeViewAt(pager.getChildCount() - 1);
				DragState.pageGrids.remove(DragState.pageGrids.size() - 1);
				// If the current page was the one removed, snap back to the new last page so
				// currentPage stays a valid index.
				if (DragState.currentPage > pageLists.size() - 1) {
					pager.snapToScreen(pageLists.size() - 1);
					DragState.currentPage = pageLists.size() - 1;
				}
				pointLayout.removeViewAt(pointLayout.getChildCount() - 1);
			}
		}
		// Runs over pageLists, so it relies on pageGrids having at least as many grids after the
		// adjustment above.
		for (int i = 0; i < pageLists.size(); i++) {
			final ListAdapter adapter = ((CustomGrid) DragState.pageGrids.get(i)).getAdapter();
			final ShopListAdapter customGridAdapter = ((ShopListAdapter) adapter);
			customGridAdapter
					.setItems((ArrayList) pageLists.get(i));
			customGridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Acts on a drag state code. 0 snaps to toPage, highlights its point and runs
	 * ResetFlagRunnable after 800 ms. 1 shows the delete icon with the up animation. 2 switches to
	 * the checked icon and turns removeMode on. 3 reverts the icon and turns removeMode off. 4 and
	 * 5 play the down animation. Other codes do nothing.
	 */
	void handleDragState(int state, int toPage) {
		switch (state) {
		case 0:
			pager.snapToScreen(toPage);
			selectPoint(toPage);
			new Handler().postDelayed(new ResetFlagRunnable(this), 800);
			break;
		case 1:
			deleteIcon
					.setBackgroundResource(R.drawable.custom_del);
			// 0 is View.VISIBLE.
			deleteIcon.setVisibility(0);
			deleteIcon.startAnimation(delUpAnim);
			break;
		case 2:
			deleteIcon
					.setBackgroundResource(R.drawable.custom_del_check);
			DragState.removeMode = true;
			break;
		case 3:
			deleteIcon.setBackgroundResource(R.drawable.custom_del);
			DragState.removeMode = false;
			break;
		case 4:
			deleteIcon.startAnimation(delDownAnim);
			break;
		case 5:
			deleteIcon.startAnimation(delDownAnim);
			break;
		}
	}

	// Swaps an item of the current page with one on the page fromPage pages before it.
	void handleDropEvent(int toIndex, int toPage, int fromPage, boolean isLongClick) {
		// Only a long click changes the order; otherwise both affected grids are just redrawn.
		// toPage is used as an item index within the current page, and toIndex as an item index
		// within page currentPage - fromPage.
		if (isLongClick) {
			// Keeps the source item before its slot is overwritten, so it can be placed into the
			// target slot afterwards.
			ChannelInfo temp = (ChannelInfo) ((ArrayList) pageLists
					.get(DragState.currentPage - fromPage)).get(toIndex);
			// Persists the swap of the two records before the in-memory lists are changed.
			ReadHistory
					.swapRecords(
							this,
							(ChannelInfo) ((ArrayList) pageLists
									.get(DragState.currentPage - fromPage))
									.get(toIndex),
							(ChannelInfo) ((ArrayList) pageLists.get(DragState.currentPage))
									.get(toPage));
			((ArrayList) pageLists.get(DragState.currentPage - fromPage))
					.add(toIndex, (ChannelInfo) ((ArrayList) pageLists
							.get(DragState.currentPage)).get(toPage));
			((ArrayList) pageLists.get(DragState.currentPage - fromPage))
					.remove(toIndex + 1);
			((ArrayList) pageLists.get(DragState.currentPage))
					.add(toPage, temp);
			((ArrayList) pageLists.get(DragState.currentPage))
					.remove(toPage + 1);
			// Reloads the stored order so DragState.pageItems matches the swap just saved.
			DragState.pageItems = ReadHistory
					.getAllRecords(MyApplication.appContext);
		}
		((ShopListAdapter) ((CustomGrid) DragState.pageGrids.get(DragState.currentPage - fromPage)).getAdapter())
				.notifyDataSetChanged();
		((ShopListAdapter) ((CustomGrid) DragState.pageGrids
				.get(DragState.currentPage)).getAdapter())
				.notifyDataSetChanged();
	}

	private void initPageIndicators() {
		// Adds one point per page and highlights only the first, matching the first page shown at
		// start.
		for (int i = 0; i < DragState.pageCount; i++) {
			ImageView iv = new ImageView(this);
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.page_point1);
			} else {
				iv.setBackgroundResource(R.drawable.page_point0);
			}
			pointLayout.addView(iv);
		}
		pointLayout.setVisibility(0);
		Timer timer = new Timer();
		// The hide task first runs after 3 s.
		timer.schedule(new HideViewTimerTask(this), 3000, 5000);
		hideTimer = timer;
	}

	/**
	 * Returns the index of the first element equal to "none", or -1 if there is none. Non-null
	 * elements are cast to String, so the list must hold strings.
	 */
	public int findNoneIndex(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			if ((list.get(i) != null)
					&& ((String) list.get(i)).toString().equals("none")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first null element, or -1 when there is none or the list is empty.
	 */
	public int findEmptyIndex(ArrayList list) {
		int i = 0;
		while (true) {
			if (i < list.size()) {
				if (list.get(i) == null) {
					break;
				}
				++i;
			} else {
				i = -1;
				break;
			}
		}
		return i;
	}

	/**
	 * Highlights the point at indx and dims every other point up to pageCount, then makes the row
	 * visible again. pointLayout must hold a point for indx and for each page below pageCount.
	 */
	public void selectPoint(int indx) {
		ImageView iv = (ImageView) pointLayout.getChildAt(indx);
		iv.setBackgroundResource(R.drawable.page_point1);
		for (int i = 0; i < DragState.pageCount; i++) {
			if (i != indx) {
				iv = (ImageView) pointLayout.getChildAt(i);
				iv.setBackgroundResource(R.drawable.page_point0);
			}
		}
		pointLayout.setVisibility(0);
	}

	public void initAnimations() {
		delDownAnim = AnimationUtils.loadAnimation(this, R.anim.del_down);
		delUpAnim = AnimationUtils.loadAnimation(this, R.anim.del_up);
		// Only the down animation gets an end listener.
		delDownAnim
				.setAnimationListener(new AnimationEndListener(this));
	}

	final void loadChannels() {
		// Uses channels already held in MyApplication.cacheList when there are any. Otherwise it
		// shows the channels saved under "vc_channel" and asks the network for fresh ones.
		if ((MyApplication.cacheList != null)
				&& (MyApplication.cacheList.size() > 0)) {
			applyChannels(false, MyApplication.cacheList);
		} else {
			ChannelList objectChannel = (ChannelList) SerializedFiles.loadObject("vc_channel");
			if ((objectChannel != null) && (objectChannel.getChannels() != null)
					&& (objectChannel.getCount() > 0)) {
				// A saved list with channels becomes MyApplication.downloadQueue, so
				// applyChannels(true, ...) can later compare it with the fresh cacheList.
				MyApplication.downloadQueue = objectChannel.getChannels();
			}
			if ((MyApplication.downloadQueue != null)
					&& (MyApplication.downloadQueue.size() > 0)) {
				applyChannels(false, MyApplication.downloadQueue);
			}
			if (AppHelper.isNetworkAvailable(this)) {
				ServiceRequest nst = new ServiceRequest();
				nst.setTag("CustomActivity");
				nst.setType("channels");
				// The reply comes back through onEvent with type "channels". Registering this
				// activity is what routes it there.
				NetService.enqueue(new NetMessage(NetMessage.MSG_MARKET_CUSTOM, nst));
				NetService.registerActivity(this);
			} else {
				Toast.makeText(this,
						getString(R.string.network_not_available),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * flag true marks a network reply. The method then does nothing if cacheList and downloadQueue
	 * are both null, or have equal sizes and sameAs holds for each pair. Example: two lists of 3
	 * channels that all match return early. Sizes 3 and 4, or only one list null, count as
	 * different.
	 */
	private void applyChannels(boolean flag, List<?> list) {
		if (flag) {
			boolean differ = true;
			if ((MyApplication.cacheList != null)
					&& (MyApplication.downloadQueue != null)) {
				if (MyApplication.cacheList.size() == MyApplication.downloadQueue
						.size()) {
					differ = false;
					for (int i = 0; i < MyApplication.cacheList.size(); i++) {
						if (!((Channel) MyApplication.cacheList
								.get(i))
								.sameAs((Channel) MyApplication.downloadQueue
										.get(i))) {
							differ = true;
							break;
						}
					}
				}
			} else if ((MyApplication.cacheList == null)
					&& (MyApplication.downloadQueue == null)) {
				differ = false;
			}
			if (!differ) {
				return;
			}
			// New data means the sub-tabs and book list are stale, so both are cleared and the
			// next tab click rebuilds them.
			reuseSubList = false;
			if (subChannelGroup != null) {
				subChannelGroup.removeAllViews();
			}
			if (bookAdapter != null) {
				bookAdapter.setData(null);
				bookAdapter.notifyDataSetChanged();
			}
		}
		// Each channel whose id matches the magazine or newspaper table name is stored as that
		// tab's tag and label. The magazine tab is then clicked, so its sub-channels load.
		if ((list != null) && (list.size() > 0)) {
			for (int i = 0; i < list.size(); i++) {
				Channel tab = (Channel) list.get(i);
				if (tab.getId().equals(AppHelper.getMagazineTableName())) {
					magazineTab.setTag(tab);
					magazineTab.setText(tab.getName());
				} else if (tab.getId().equals(
						AppHelper.getNewspaperTableName())) {
					newspaperTab.setTag(tab);
					newspaperTab.setText(tab.getName());
				}
			}
			magazineTab.performClick();
		}
	}

	public void custom_top_rb_magzine(View v) {
		// Both top tabs slide the indicator under the clicked button before their sub-tabs are
		// built.
		moveTabIndicator((RadioButton) v);
		selectTopTab((RadioButton) v);
	}

	public void custom_top_rb_newspaper(View v) {
		moveTabIndicator((RadioButton) v);
		selectTopTab((RadioButton) v);
	}

	private void selectTopTab(RadioButton radioButton) {
		// Clicking the tab already selected keeps its sub-tabs unless applyChannels cleared
		// reuseSubList.
		if (radioButton == selectedTab && reuseSubList) {
			if (bookAdapter != null) {
				bookAdapter.notifyDataSetChanged();
			}
		} else {
			reuseSubList = true;
			lineCurrentY = 0;
			selectedTab = radioButton;
			subChannelGroup.removeAllViews();
			if (selectedTab != null) {
				// The tab's tag must be a Channel, set by applyChannels; its children become one
				// sub-tab button each, all sharing tabClickListener.
				List<?> subChannelList = ((Channel) selectedTab
						.getTag()).getChildren();
				int size = subChannelList.size();
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < size; i++) {
					Channel subChannel = (Channel) subChannelList
							.get(i);
					RadioButton subTab = (RadioButton) inflater.inflate(
							R.layout.radiobutton_custom_left, null);
					subTab.setText(subChannel.getName());
					subTab.setTag(subChannel);
					subTab.setOnClickListener(tabClickListener);
					subChannelGroup.addView(subTab);
				}
				// Clicking the first sub-tab starts loading its content. With no sub-tabs, the
				// line moves to the last computed target and the list is emptied with the empty
				// text shown.
				if (subChannelGroup.getChildCount() > 0) {
					subChannelGroup.getChildAt(0).performClick();
				} else {
					lineAnim = new TranslateAnimation(0.0F, 0.0F,
							lineCurrentY, lineTargetY);
					tabLine.startAnimation(lineAnim);
					lineCurrentY = lineTargetY;
					if (bookAdapter != null) {
						contentList.removeFooterView(moreFooter);
						hasFooter = false;
						bookAdapter.setData(null);
						bookAdapter.notifyDataSetChanged();
						emptyText.setText(getString(R.string.toast_content_null));
						emptyText.setVisibility(0);
					}
				}
			}
		}
	}

	final void loadContents() {
		// Content for the selected sub-tab is taken from MyApplication.bookMap when it has items.
		// Otherwise a "contents" request with the channel id is queued, and onEvent shows the
		// result.
		Channel channel = (Channel) currentSubTab.getTag();
		currentContent = ((CachedList) MyApplication.bookMap
				.get(channel.getId()));
		if ((currentContent != null) && (currentContent.getItems() != null)
				&& (currentContent.getItems().size() > 0)) {
			showContents(currentContent);
		} else if (AppHelper.isNetworkAvailable(this)) {
			ServiceRequest nst2 = new ServiceRequest();
			nst2.setTag("CustomActivity");
			nst2.setType("contents");
			nst2.setPayload(channel.getId());
			NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, nst2));
			NetService.registerActivity(this);
		} else {
			Toast.makeText(this, getString(R.string.network_not_available),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showContents(CachedList book) {
		// For null or empty content only the message text is set, and the visibility of emptyText
		// is left unchanged.
		if ((book == null) || (book.getItems() == null)
				|| (book.getItems().size() <= 0)) {
			emptyText.setText(getString(R.string.toast_content_null));
		} else {
			// The adapter is created once and then reused with new data.
			if (bookAdapter == null) {
				bookAdapter = new BookListAdapter(this, book);
			} else {
				bookAdapter.setData(book);
			}
			updateMoreFooter(book);
			contentList.setAdapter(bookAdapter);
			bookAdapter.notifyDataSetChanged();
			// 8 is View.GONE.
			emptyText.setVisibility(8);
		}
	}

	/**
	 * Handles a "more" reply by reloading the sub-channel's cached list into the existing adapter.
	 * bookAdapter must already exist, which showContents ensures once content has been shown.
	 */
	private void refreshContents() {
		currentContent = ((CachedList) MyApplication.bookMap
				.get(((Channel) currentSubTab.getTag()).getId()));
		bookAdapter.setData(currentContent);
		updateMoreFooter(currentContent);
		bookAdapter.notifyDataSetChanged();
	}

	View.OnClickListener moreListener = new ChannelMoreClickListener(this);

	// Shows the "load more" footer while fewer items are loaded than the total.
	public void updateMoreFooter(CachedList book) {
		// Example: total 50 with 20 loaded shows the footer with its button visible and progress
		// hidden. A total of 20 with 20 loaded removes it.
		if (book.getTotal() > book.getCount()) {
			if (moreFooter == null) {
				moreFooter = ((LinearLayout) getLayoutInflater().inflate(
						R.layout.layout_more, null));
			}
			if (moreLoadButton == null) {
				moreLoadButton = (Button) moreFooter
						.findViewById(R.id.more_load);
			}
			if (moreProgress == null) {
				moreProgress = (ProgressBar) moreFooter.findViewById(R.id.more_pg);
			}
			moreLoadButton.setVisibility(0);
			moreProgress.setVisibility(8);
			moreLoadButton.setOnClickListener(moreListener);
			// hasFooter keeps the same footer from being added to the list twice.
			if (!hasFooter) {
				contentList.addFooterView(moreFooter);
			}
			hasFooter = true;
		} else {
			contentList.removeFooterView(moreFooter);
			hasFooter = false;
		}
	}

	private void moveTabIndicator(RadioButton checkedItem) {
		if (checkedItem.getLeft() == 0) {
			// The target is the button's left edge plus 5 dp in pixels. Example: density 2.0 and
			// left 120 give 130. A left of 0 gives 10.
			indicatorEnd = (int) (AppHelper.screenDensity * 5.0F);
		} else {
			indicatorEnd = checkedItem.getLeft()
					+ (int) (AppHelper.screenDensity * 5.0F);
		}

		indicatorAnim = new TranslateAnimation(indicatorStart, indicatorEnd,
				0, 0);
		// fillAfter keeps the indicator at its end point, and indicatorStart records that point so
		// the next slide continues from it.
		indicatorAnim.setFillAfter(true);
		indicatorAnim.setDuration(500);
		tabIndicator.startAnimation(indicatorAnim);
		indicatorStart = indicatorEnd;
	}

	final void moveLineTo(RadioButton currentTab) {
		int top = currentTab.getTop();
		int bottom = currentTab.getBottom();
		lineTargetY = bottom - (bottom - top) / 2 - tabLine.getHeight() / 2 - 4;
		lineAnim = new TranslateAnimation(0.0F, 0.0F, lineCurrentY, lineTargetY);
		lineAnim.setFillAfter(true);
		lineAnim.setDuration(500);
		// The listener gets the tab, so work for that tab can run once the line has moved.
		lineAnim.setAnimationListener(new TabAnimationListener(this, currentTab));
		tabLine.startAnimation(lineAnim);
		lineCurrentY = lineTargetY;
	}

	public void shieldingOnClick(View view) {
	}

	public void nullOnClick(View v) {
	}

	@Override
	public void onPause2() {
	}

	@Override
	public void onResume2() {
		// Shows the exit dialog; onKeyUp also calls this for the back key when the drawer is
		// closed.
		this.showExitDialog();
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onEvent(Object... params) {
		// params[0] must be a ServiceRequest.
		ServiceRequest netServiceRequest = (ServiceRequest) params[0];
		int status = netServiceRequest.getStatus();
		// Responses with any other status are ignored. params[0] must be a ServiceRequest.
		if (status == 200) {
			if (netServiceRequest.getType().equals("contents")) {
				showContents((CachedList) MyApplication.bookMap
						.get(((Channel) currentSubTab
								.getTag()).getId()));
			} else if (netServiceRequest.getType().equals("channels")) {
				// Passes true so the fresh cacheList is compared with the previously shown
				// downloadQueue before the tabs are rebuilt.
				applyChannels(true, MyApplication.cacheList);
			} else if (netServiceRequest.getType().equals("more")) {
				refreshContents();
			} else if (netServiceRequest.getType().equals("custom_channel")) {
				// Stores the returned ChannelInfo and takes the returned record list as the new
				// page items, then rebuilds the grid pages, adding a page if the new item needs
				// one.
				DragState.pageItems = ReadHistory.saveRecord(
						MyApplication.appContext,
						(ChannelInfo) netServiceRequest
								.getPayload());
				refreshPages();
			} else if (netServiceRequest.getType().equals("custom_channel_cancel")) {
				refreshPages();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the repeating hide task from running after the activity is gone.
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Clearing and then requesting focus on root, followed by a new layout pass, refreshes
		// focus and layout when the activity receives a new intent.
		root.clearFocus();
		root.requestFocus();
		root.requestLayout();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is always consumed. An open drawer is closed by clicking its handle; otherwise the
		// exit dialog is shown. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((drawer != null) && drawer.isOpened()) {
				drawerHandle.performClick();
			} else {
				onResume2();
			}
			return true;
		}
		return false;
	}
}
