/*
 * Shows the bookshelf as horizontally scrolling pages of book grids and keeps them in step with
 * the database and with downloads. buildPages splits MyApplication.shelfCache into lists of
 * LauncherState.PAGE_CAPACITY entries and pads the last one with nulls. addPageViews then gives
 * each list a ShelfGrid and BookAdapter, registered in LauncherState.gridPages in page order, so
 * page i and grid i match. onResume re-reads the shelf and rebuilds everything through
 * reloadShelf. scrollToPage and swapBooks apply snaps, drop-deletes and cross-page swaps, and
 * setItemProgress pushes download percentages to cells whose tag matches the task id.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ShelfGrid;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ShelfScrollLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class ShelfActivity extends BaseActivity implements LifecycleCallback{
	
	Animation animation;
	Animation hintAnimation;

	// widgets
	LinearLayout pageIndicator;

	private TextView headText;
	
	private Button editButton;
	ShelfScrollLayout scrollLayout;
	
	private ShelfGrid gridView;
	private RelativeLayout pageLayout;
	private LayoutInflater inflater;

	/**
	 * One list per shelf page, each holding Book entries or null blanks. The adapter of grid i
	 * wraps list i itself, so edits here show once notifyDataSetChanged is called.
	 */
	ArrayList pages = new ArrayList();
 
	/**
	 * Static and replaced on each onCreate; scrollToPage sends it the SHELF_DEL message after a
	 * drop-delete.
	 */
	public static ShelfHandler controller; 
	
	AdapterView.OnItemClickListener itemClickListener = new ShelfItemClickListener(this);
	
	/**
	 * The ticker started in onResume; clearing its running flag is how onPause stops it.
	 */
	private ProgressThread refreshTask = null;

	private Timer pageHintTimer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters. Views must exist before listeners are attached, onStop2 loads
		// shelfCache before buildPages reads it, pages are built before their views, and
		// initPageDots needs the final page count.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shelf);
		initViews();
		onReset();
		onStop2();
		buildPages();
		addPageViews();
		controller = new ShelfHandler(this);
		startDownloadService();
		initPageDots();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(refreshTask != null)
			refreshTask.running = false;		
	}
	
	@Override
	public void onDestroy() {
		if (pageHintTimer != null)
			pageHintTimer.cancel();
		super.onDestroy();
	}

	/** Starts the progress ticks again as the one ticker that onPause stops (they end while no task is active). */
	void restartProgressTicks() {
		if (refreshTask != null)
			refreshTask.running = false;
		refreshTask = new ProgressThread(this);
		new Thread(refreshTask).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new ticker starts on every resume. The shelf is then re-read from the database and all
		// pages are rebuilt, so changes made while the activity was paused appear.
		refreshTask = new ProgressThread(this);		
		new Thread(refreshTask).start();
		DBAccess helper = new DBAccess(this);		
		MyApplication.shelfCache = helper.queryShelf();
		helper.close();		
		reloadShelf();
	}	
	
	//开启下载监听服务
	private void startDownloadService(){
		MyApplication.netServiceIntent = new Intent(this, DownloadService.class);
		MyApplication.netServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(MyApplication.netServiceIntent);
	}

	@Override
	public void initViews() {
		inflater = LayoutInflater.from(this);
		headText = (TextView) findViewById(R.id.head_text);
		editButton = (Button) findViewById(R.id.head_edit);
		editButton.setVisibility(View.VISIBLE);
		pageIndicator = (LinearLayout) findViewById(R.id.shelf_page);
		scrollLayout = (ShelfScrollLayout) findViewById(R.id.shelf_layout);
		LauncherState.initMetrics(this);
		// gridView is assigned only by createPage, so page views are cleared only when initViews
		// runs after pages have been built.
		if (gridView != null)
			scrollLayout.removeAllViews();
	}

	@Override
	public void onReset() {
		scrollLayout.setOnLongClickListener(new ShelfLongClickListener(this));
		scrollLayout.setPageListener(new LauncherItemCallback(this));
	}

	@Override
	public void onStop2() {
		// The edit button's tag text records its mode; starting at the tidy string means the first
		// head_edit_onclick switches into edit mode.
		headText.setText(R.string.category_shelf);
		editButton.setTag(getString(R.string.tidy));
		DBAccess helper = new DBAccess(ShelfActivity.this);
		MyApplication.shelfCache = helper.queryShelf();
		helper.close();
	}
	
	
	/**
	 * 构建页面
	 */
	public void buildPages() {
		// 第一步，设置页面的数量
		if (MyApplication.shelfCache.size() == 0) {
			// An empty shelf still gets one page, which ends up holding only null blanks.
			LauncherState.pageCount =  1;
			
		}else {
			// Ceiling division: with a capacity of 12, 25 books give 25 / 12 + 1 = 3 pages holding
			// 12, 12 and 1 books.
			LauncherState.pageCount = (MyApplication.shelfCache.size() % LauncherState.PAGE_CAPACITY == 0) ?
					(MyApplication.shelfCache.size() / LauncherState.PAGE_CAPACITY) : (MyApplication.shelfCache.size() / LauncherState.PAGE_CAPACITY + 1);
			
		}
		
		
		// 第二步，构造页面数据
		if (pages == null)
			pages = new ArrayList();

		// Lists are appended, so pages must be empty on entry. Page i takes the shelf slice from i
		// * capacity up to the smaller of (i + 1) * capacity and the shelf size.
		for (int i = 0; i < LauncherState.pageCount; i++) {
			pages.add(new ArrayList());
			for (int j = i * LauncherState.PAGE_CAPACITY; j < ((i + 1) * LauncherState.PAGE_CAPACITY > MyApplication.shelfCache
					.size() ? MyApplication.shelfCache.size() : (i + 1) * LauncherState.PAGE_CAPACITY); j++) {

				((ArrayList) pages.get(i)).add(MyApplication.shelfCache.get(j));
			}
		}

		if(LauncherState.pageCount != 0){
			// The last page is padded with null up to full capacity, which is 11 blanks in the
			// 25-book example. Every grid then has the same cell count, and indexOfNull can find a
			// free slot.
			for (int i = ((ArrayList) pages.get(LauncherState.pageCount - 1)).size(); i < LauncherState.PAGE_CAPACITY; ++i) {
				((ArrayList) pages.get(LauncherState.pageCount - 1)).add(null);
			}
		}
		
	}
	
	/**
	 * 添加页面到ScrollLayout
	 */
	final void addPageViews() {
		// createPage appends to LauncherState.gridPages, so calling it in page order keeps grid
		// indices equal to page indices; gridPages must be empty beforehand.
		for (int i = 0; i < LauncherState.pageCount; i++) {
			scrollLayout.addView(createPage(i));
		}
	}

	/**
	 * 创建一页的内容
	 */
	public RelativeLayout createPage(int index) {
		pageLayout = (RelativeLayout) inflater.inflate(
				R.layout.layout_shelf, null);
		gridView = (ShelfGrid) pageLayout.findViewById(R.id.shelf_gridview);

		gridView.setSelector(new ColorDrawable(0));
		gridView.setScrollLayout(scrollLayout);
		gridView.setAdapter(new BookAdapter(this, (ArrayList) pages
				.get(index)));
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setActionListener(new LauncherDragCallback(this));
		gridView.setItemMoveListener(new LauncherGridCallback(this));
		gridView.setTouchEndListener(new LauncherVisibilityCallback(this));
		LauncherState.gridPages.add(gridView);
		return pageLayout;
	}
	
	// 实现滑动到指定页面
	/**
	 * Deletes the book's shelf row and refreshes shelfCache, then sends the shelf_deleted
	 * broadcast. The broadcast carries the book id, while the database uses the file id, which is
	 * returned.
	 */
	int removeFromShelf(Book book) {
		int bookId = ((BookFile) book.getBookFiles().get(0)).getId();
		DBAccess dbAccess = new DBAccess(this);
		dbAccess.deleteShelfItem(bookId);
		MyApplication.shelfCache = dbAccess.queryShelf();
		dbAccess.close();
		Intent intentDelete = new Intent("dwonload");
		intentDelete.putExtra("dwonload_state", "shelf_deleted");
		intentDelete.putExtra("shelf_deleted", book.getBookId() + "");
		MyApplication.appContext.sendBroadcast(intentDelete);
		return bookId;
	}

	final void scrollToPage(int direction, int fromPoistion){
		
		switch (direction) {
		// 0 snaps to a page; the drag flag is reset 800 ms after the snap. 2 and 3 enter and leave
		// the delete zone, and 5 deletes the book dropped there (fromPoistion is its page).
		case 0:
			scrollLayout.snapToScreen(fromPoistion);
			highlightPageDot(fromPoistion);
			new Handler().postDelayed(new ResetDragFlagTask(this),800);
			break;
		case 2:
			LauncherState.inDragMode = true;
			break;
		case 3:
			LauncherState.inDragMode = false;
			break;
		case 5:
			LauncherState.inDragMode = false;
			// The dropped book is found on the page passed in, at LauncherState.dragPosition
			// within it. Its database row is removed first, then ShelfDeleteTask runs on its own
			// thread with the returned file id, and the handler is told through the SHELF_DEL
			// state.
			int bookId = removeFromShelf((Book) ((ArrayList) pages.get(fromPoistion)).get(LauncherState.dragPosition));
			new Thread(new ShelfDeleteTask(this, bookId)).start();
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("state", "SHELF_DEL");
			message.setData(bundle);
			controller.sendMessage(message);
			break;

		default:
			break;
		}
		
	}
	
	// 跨页面进行换位
	void swapBooks(int fromPosition, int toPosition, int direction) {
		// swap books between pages
		Book fromBook = (Book) ((ArrayList) pages
				.get((LauncherState.currentPage - direction))).get(fromPosition);
		// direction is the source page's offset from the current page. With currentPage 2 and
		// direction 1, the book at fromPosition on page 1 trades places with the book at
		// toPosition on page 2. Each add-then-remove pair below replaces one slot in place.
		Book toBook = (Book) ((ArrayList) pages.get(LauncherState.currentPage))
				.get(toPosition);
		((ArrayList) pages.get((LauncherState.currentPage - direction))).add(
				fromPosition, toBook);
		((ArrayList) pages.get((LauncherState.currentPage - direction)))
				.remove((fromPosition + 1));
		((ArrayList) pages.get(LauncherState.currentPage)).add(toPosition,
				fromBook);
		((ArrayList) pages.get(LauncherState.currentPage))
				.remove((toPosition + 1));
		// The new order is persisted before both grids, which are indexed like pages, are told to
		// redraw.
		ReadHistory.swapBookOrder(this, fromBook, toBook);
		// notify adapter to check change
		((BookAdapter) (((ShelfGrid) LauncherState.gridPages.get(LauncherState.currentPage - direction))
				.getAdapter())).notifyDataSetChanged();
		((BookAdapter) (((ShelfGrid) LauncherState.gridPages.get(LauncherState.currentPage))
				.getAdapter())).notifyDataSetChanged();
	}	
	
	// 页面标识点的亮点控制
	public void highlightPageDot(int index) {
		((ImageView) pageIndicator.getChildAt(index))
				.setBackgroundResource(R.drawable.page_point1);

		for (int i = 0; i < LauncherState.pageCount; i++) {
			if (i != index)
				((ImageView) pageIndicator.getChildAt(i))
						.setBackgroundResource(R.drawable.page_point0);
		}

		pageIndicator.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Returns the first index whose element is the string "none", or -1. Null blanks are skipped,
	 * and any other element is cast to String.
	 */
	public int indexOfNone(ArrayList list) {
		int result = -1;

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null)
				if (((String) list.get(i)).toString().equals("none")) {
					result = i;
					break;
				}
		}

		return result;
	}
	// 空白图标在链表中的位置
	public int indexOfNull(ArrayList list) {
		int result = -1;

		for (int i = 0; i < list.size(); i++) {
			// On a padded page the first null is the first free cell; the result is -1 when the
			// page is full.
			if (list.get(i) == null) {
				result = i;
				break;
			}
		}

		return result;
	}
	
	@Override
	public void onPause2() {
		
	}

	@Override
	public void onResume2() {
		
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onEvent(Object... values) {
		
	}
	
	private void initPageDots(){
		// 显示页面标识点
		for (int i = 0; i < LauncherState.pageCount; i++) {
			// Creates one dot per page with the first one lit; reloadShelf later adds or drops
			// dots when the page count changes.
			ImageView iv = new ImageView(this);
			if (i == 0)
				iv.setBackgroundResource(R.drawable.page_point1);
			else
				iv.setBackgroundResource(R.drawable.page_point0);

			pageIndicator.addView(iv);
		}
		pageIndicator.setVisibility(View.VISIBLE);
		// Timer，使用页签标记消失
		pageHintTimer = new Timer();

		// The task first runs after 3000 ms and then every 5000 ms on the Timer's own thread;
		// onDestroy cancels the timer.
		pageHintTimer.schedule(new ShelfRefreshTimerTask(this), 3000, 5000);
	}

	public void head_edit_onclick(View view) {
		// The tag text, not the button image, decides the mode. The tidy tag switches to edit
		// mode, showing the done image and setting MyApplication.isDebug, and any other tag
		// switches back.
		if (editButton.getTag().toString().equals(getString(R.string.tidy))) {
			editButton.setTag(getString(R.string.complete));
			editButton.setBackgroundResource(R.drawable.head_edit_ok);
			MyApplication.isDebug = true;
		} else {
			editButton.setTag(getString(R.string.tidy));
			editButton.setBackgroundResource(R.drawable.head_edit);
			MyApplication.isDebug = false;
		}
		// Every page's adapter is notified so all visible cells are rebuilt after the flag
		// changes.
		if (LauncherState.gridPages != null
				&& LauncherState.gridPages.size() > 0) {
			for (int i = 0; i < LauncherState.gridPages.size(); ++i) {
				((BookAdapter) ((ShelfGrid) LauncherState.gridPages.get(i))
						.getAdapter()).notifyDataSetChanged();
			}
		}
	}
	
	public void refreshProgress() {
		int total = 0;
		int downloaded = 0;
		int progress = 0;

		List tasks = MyApplication.shelfManager.getTasks();
		for (Iterator iter = tasks.iterator(); iter.hasNext();) {
			DownloadTask task = (DownloadTask) iter.next();
			total = task.getTotalSize();
			downloaded = task.getDownloaded();
			// Float division avoids integer truncation to 0: 512 of 2048 gives 25. When total is
			// 0, 0/0 is NaN and casts to 0, while a positive count over 0 is infinity and casts to
			// Integer.MAX_VALUE.
			progress = (int) (((float)downloaded / (float)total) * 100);
			setItemProgress(task.getId(), progress);
		}
	}
	
	/**
	 * Scans only the cells currently attached to each grid and updates every cell whose Integer
	 * tag equals the id. Cells without a tag are skipped.
	 */
	public void setItemProgress(int bookId, int progress) {
		int countGrid = LauncherState.gridPages.size();
		for (int i = 0; i < countGrid; ++i) {
			ShelfGrid currentGrid = (ShelfGrid) LauncherState.gridPages.get(i);
			int countItem = currentGrid.getChildCount();
			for (int j = 0; j < countItem; ++j) {
				ShelfItemView currentItem = (ShelfItemView) currentGrid.getChildAt(j);
				if (currentItem.getTag() != null) {
					int bookInGrid = ((Integer) currentItem.getTag()).intValue();
					if (bookInGrid == bookId) {
						currentItem.updateProgress(progress);
					}
				}
			}
		}
		
	}
	
	public void finishItem(int bookId) {
		int countGrid = LauncherState.gridPages.size();
		for (int i = 0; i < countGrid; ++i) {
			ShelfGrid currentGrid = (ShelfGrid) LauncherState.gridPages.get(i);
			int countItem = currentGrid.getChildCount();
			for (int j = 0; j < countItem; ++j) {
				ShelfItemView currentItem = (ShelfItemView) currentGrid.getChildAt(j);
				if (currentItem.getTag() != null) {
					int bookInGrid = ((Integer) currentItem.getTag()).intValue();
					if (bookInGrid == bookId) {
						currentItem.resetDownButton();
					}
				}
			}
		}
	}	

	public void reloadShelf() {
		// Outside edit mode the button returns to its tidy state; in edit mode it keeps its
		// current look across a reload.
		if (!MyApplication.isDebug) {
			editButton.setTag(getString(R.string.tidy));
			editButton.setBackgroundResource(R.drawable.head_edit);
		}
		// Pages, their views and the grid registry are all cleared first, because buildPages and
		// addPageViews append to each.
		pages.clear();
		scrollLayout.removeViewAt(scrollLayout.getChildCount() - 1);
		scrollLayout.removeAllViews();
		LauncherState.gridPages.clear();
		buildPages();
		addPageViews();
		// When the rebuild gives fewer pages than dots, the last page was emptied. The view steps
		// back to the last page if it was past it, and drops one dot.
		if(pages.size() < pageIndicator.getChildCount()){
			if (LauncherState.currentPage >= pages.size()) {
				scrollLayout.snapToScreen(pages.size() - 1);
				LauncherState.currentPage = pages.size() - 1;
			}
			pageIndicator.removeViewAt(pageIndicator.getChildCount()-1);
		}
		// New pages get unlit dots, so going from 2 dots to 3 pages adds one.
		while (pageIndicator.getChildCount() < pages.size()) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(R.drawable.page_point0);
			pageIndicator.addView(iv);
		}
	}
	
	
	
}
