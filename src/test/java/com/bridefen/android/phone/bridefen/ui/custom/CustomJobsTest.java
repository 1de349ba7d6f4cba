/*
 * Drives the Custom tab's channel launcher. Channels saved through ReadHistory appear six to a
 * grid page in a swipeable CustomScrollLayout. The picker drawer subscribes and unsubscribes
 * channels. Long-press drags reorder channels or drop them into the delete zone, also after
 * holding at the edge has turned the page. A channel opens its book list with loading more,
 * details and a search. Grids and drag status are read from DragState's static fields. Touches are
 * built as MotionEvents and followed by idling, so each step's handlers have run before the next
 * one.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.DetailsPrefectureActivity;
import com.bridefen.android.phone.bridefen.ui.market.search.SearchPrefectureActivity;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomGrid;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomScrollLayout;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Custom tab: launcher, channel picker, reorder and remove, channel books. */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {

	/**
	 * Appends channels in the given order, each coded "code_" plus its name. The launcher lists
	 * them in that order.
	 */
	private static void subscribe(String... names) {
		for (String name : names) {
			ChannelInfo c = new ChannelInfo();
			c.setCode("code_" + name);
			c.setName(name);
			ReadHistory.appendRecord(RuntimeEnvironment.getApplication(), c);
		}
	}

	private static CustomActivity openCustom() {
		ActivityGroup group = AppTestSupport.boot();
		return (CustomActivity) AppTestSupport.openTab(group, AppTestSupport.TAB_CUSTOM);
	}

	private static String nameAt(int page, int slot) {
		// The given page's grid adapter. In the seven-channel test an empty slot holds a channel
		// with a null name, and the page's last slot holds one named "none".
		ShopListAdapter a = (ShopListAdapter) ((CustomGrid) DragState.pageGrids.get(page)).getAdapter();
		return ((ChannelInfo) a.getItem(slot)).getName();
	}

	private static void touch(View v, long down, int action, float x, float y, long at) {
		// All events of a gesture share the down time, and each event's time is the down time plus
		// at ms.
		MotionEvent e = MotionEvent.obtain(down, down + at, action, x, y, 0);
		v.dispatchTouchEvent(e);
		AppTestSupport.idle();
	}

	private static int dot(CustomActivity custom, int i) {
		ImageView dot = (ImageView) ((ViewGroup) custom.findViewById(R.id.custom_page)).getChildAt(i);
		// The drawable resource a page dot was made from shows which dot is lit: page_point1 for
		// the current page and page_point0 for the others.
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsSubscribedChannelsSixAPageAndSwipes() {
		// Seven channels fill the first page's six slots and put the seventh on a second page, so
		// there are two pages and two dots.
		subscribe("C1", "C2", "C3", "C4", "C5", "C6", "C7");
		CustomActivity custom = openCustom();
		CustomScrollLayout pager = (CustomScrollLayout) custom.findViewById(R.id.custom_layout);
		assertEquals(2, pager.getChildCount());
		assertEquals(2, ((ViewGroup) custom.findViewById(R.id.custom_page)).getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals("C" + (i + 1), nameAt(0, i));
		}
		assertEquals("C7", nameAt(1, 0));
		assertNull(nameAt(1, 1));
		assertEquals("none", nameAt(1, 5));
		// The slot right after the last channel shows the add sign.
		CustomItemView add = (CustomItemView) ((CustomGrid) DragState.pageGrids.get(1)).getAdapter().getView(1, null, null);
		assertEquals(View.VISIBLE, add.findViewById(R.id.custom_and_sign).getVisibility());
		assertEquals(R.drawable.page_point1, dot(custom, 0));

		long t = SystemClock.uptimeMillis();
		// A leftward swipe: down at x 300, then six moves of 20 px each, 10 ms apart, then up at
		// 180. That is 120 px in 70 ms, enough to flip to the next screen.
		touch(pager, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
		for (int i = 1; i <= 6; i++) {
			touch(pager, t, MotionEvent.ACTION_MOVE, 300 - 20 * i, 100, 10 * i);
		}
		touch(pager, t, MotionEvent.ACTION_UP, 180, 100, 70);
		assertEquals(1, pager.getCurrentScreen());
		assertEquals(1, DragState.currentPage);
		assertEquals(R.drawable.page_point1, dot(custom, 1));
		assertEquals(R.drawable.page_point0, dot(custom, 0));
	}

	@Test
	public void pickerSubscribesAndUnsubscribesAChannel() {
		final CustomActivity custom = openCustom();
		// With no subscriptions the first slot is empty, and clicking it opens the picker drawer.
		assertNull(nameAt(0, 0));
		CustomGrid grid = (CustomGrid) DragState.pageGrids.get(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The default sub-channel's first load fills the drawer's list with 10 books and leaves a
		// footer for more.
		AppTestSupport.waitUntil(() -> custom.drawer.isOpened() && custom.bookAdapter != null && custom.bookAdapter.getCount() == 10, 20000);
		assertEquals("Magazines", custom.magazineTab.getText().toString());
		assertEquals("Newspapers", custom.newspaperTab.getText().toString());
		assertEquals(2, custom.subChannelGroup.getChildCount());
		assertEquals("journal_travel", ((com.bridefen.android.models.Channel) custom.currentSubTab.getTag()).getId());
		assertTrue(custom.hasFooter);
		custom.moreLoadButton.performClick();
		// More adds one book, making 11, and the footer is removed.
		AppTestSupport.waitUntil(() -> custom.bookAdapter.getCount() == 11 && !custom.hasFooter, 20000);

		ListView list = custom.contentList;
		View row = list.getAdapter().getView(0, null, list);
		View heart = row.findViewById(R.id.custom_popup_item_r_btn);
		// The heart on a row subscribes the shown sub-channel. It appears in slot 0 and is saved
		// with its code, its name and an icon path ending in its code.
		heart.performClick();
		AppTestSupport.waitUntil(() -> "Travel".equals(nameAt(0, 0)), 20000);
		List records = ReadHistory.getAllRecords(custom);
		assertEquals(1, records.size());
		ChannelInfo saved = (ChannelInfo) records.get(0);
		assertEquals("journal_travel", saved.getCode());
		assertEquals("Travel", saved.getName());
		assertTrue(saved.getIcon().endsWith("journal_travel.png"));
		// While the channel is subscribed the heart's tag is "true". A second click unsubscribes
		// it and empties both slot 0 and the records.
		assertEquals("true", heart.getTag());

		heart.performClick();
		AppTestSupport.waitUntil(() -> nameAt(0, 0) == null, 20000);
		assertEquals(0, ReadHistory.getAllRecords(custom).size());
	}

	private static List<String> stored() {
		List<String> names = new java.util.ArrayList<String>();
		for (Object o : ReadHistory.getAllRecords(RuntimeEnvironment.getApplication())) {
			names.add(((ChannelInfo) o).getName());
		}
		return names;
	}

	/** Long-presses slot from of the first page, drags it to (x, y) of the grid (no move if it is there) and lets go. */
	private static void drag(CustomGrid grid, int from, float x, float y) {
		View item = grid.getChildAt(from);
		// The drag starts from the item's center, in grid coordinates.
		float fx = item.getLeft() + item.getWidth() / 2f, fy = item.getTop() + item.getHeight() / 2f;
		long t = press(grid, fx, fy);
		// Four equal steps toward the target, timed from 2000 ms after the down so they fall after
		// the long press. No moves are sent when the target is the starting point.
		for (int i = 1; i <= 4 && (x != fx || y != fy); i++) {
			touch(grid, t, MotionEvent.ACTION_MOVE, fx + (x - fx) * i / 4, fy + (y - fy) * i / 4, 2000 + 50 * i);
		}
		touch(grid, t, MotionEvent.ACTION_UP, x, y, 2300);
		// Two seconds of main-looper time let the work delayed after the drop run before anything
		// is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppTestSupport.idle();
	}

	/** Long-presses (x, y) of the grid until the drag starts; the down time. */
	private static long press(CustomGrid grid, float x, float y) {
		long t = SystemClock.uptimeMillis();
		touch(grid, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// The floating copy is the root of its own window, whose animation Robolectric cannot run
		// (it casts the root's parent to View): it is stopped as soon as the copy shows.
		ShadowChoreographer.setPaused(true);
		// Idles 1 ms at a time, at most 3000 times, until the grid has a floating copy, meaning
		// the long press has become a drag.
		for (int i = 0; i < 3000 && floating(grid) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		floating(grid).clearAnimation();
		ShadowChoreographer.setPaused(false);
		// The drag status is DragState's static flag, which must be set once the copy exists.
		assertTrue(DragState.dragging);
		return t;
	}

	private static View floating(CustomGrid grid) {
		try {
			// dragView is private to CustomGrid, so it is read by reflection. A missing field
			// becomes a test failure.
			Field f = CustomGrid.class.getDeclaredField("dragView");
			f.setAccessible(true);
			return (View) f.get(grid);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void dragSwapsChannelsAndTheDeleteZoneRemovesTheDraggedOne() {
		subscribe("C1", "C2", "C3");
		CustomActivity custom = openCustom();
		CustomGrid grid = (CustomGrid) DragState.pageGrids.get(0);
		View target = grid.getChildAt(2);
		// Dropping slot 0 onto slot 2 swaps the two rather than shifting the others: C1, C2, C3
		// becomes C3, C2, C1, both stored and shown.
		drag(grid, 0, target.getLeft() + target.getWidth() / 2f, target.getTop() + target.getHeight() / 2f);
		assertEquals(Arrays.asList("C3", "C2", "C1"), stored());
		assertEquals("C3", nameAt(0, 0));
		assertEquals("C1", nameAt(0, 2));

		grid = (CustomGrid) DragState.pageGrids.get(0);
		// The delete zone lies 168 dp above the screen's bottom. At density 2 on an 800 px screen
		// that is y 464.
		float zoneY = AppHelper.screenHeight - 168 * AppHelper.screenDensity;
		drag(grid, 1, AppHelper.screenWidth / 2f, zoneY);
		// Dropping C2 there removes it. C1 moves up to slot 1 and slot 2 becomes empty.
		assertEquals(Arrays.asList("C3", "C1"), stored());
		assertEquals("C1", nameAt(0, 1));
		assertNull(nameAt(0, 2));

		grid = (CustomGrid) DragState.pageGrids.get(0);
		View first = grid.getChildAt(0);
		// Dropping an item back on its own place changes nothing.
		drag(grid, 0, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f);
		assertEquals(Arrays.asList("C3", "C1"), stored());
	}

	@Test
	public void aChannelHeldAtTheEdgeAndDroppedInTheNextPagesDeleteZoneIsRemoved() {
		subscribe("C1", "C2", "C3", "C4", "C5", "C6", "C7");
		openCustom();
		CustomGrid grid = (CustomGrid) DragState.pageGrids.get(0);
		View item = grid.getChildAt(1);
		float y = item.getTop() + item.getHeight() / 2f;
		long t = press(grid, item.getLeft() + item.getWidth() / 2f, y);
		int w = AppHelper.screenWidth;
		// Eleven moves 5 px from the right edge, 10 ms apart, hold the item there long enough for
		// the pager to turn to page 1.
		for (int i = 0; i < 11; i++) {
			touch(grid, t, MotionEvent.ACTION_MOVE, w - 5, y, 2000 + 10 * i);
		}
		assertEquals(1, DragState.currentPage);
		float zoneY = AppHelper.screenHeight - 168 * AppHelper.screenDensity;
		// Page 1 lies one screen width to the right in the grid's coordinates, so x is one and a
		// half widths, the middle of that page, at the delete zone's height.
		touch(grid, t, MotionEvent.ACTION_MOVE, w + w / 2f, zoneY, 2200);
		touch(grid, t, MotionEvent.ACTION_UP, w + w / 2f, zoneY, 2300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppTestSupport.idle();
		// C2, carried over from page 0, is removed and the others keep their order.
		assertEquals(Arrays.asList("C1", "C3", "C4", "C5", "C6", "C7"), stored());
	}

	/** Subscribes the Travel channel and opens its books from the launcher. */
	private static CustomListActivity openTravelBooks() {
		ChannelInfo travel = new ChannelInfo();
		travel.setCode("journal_travel");
		travel.setName("Travel");
		// The channel is saved before the tab opens, so the launcher shows Travel in slot 0.
		ReadHistory.appendRecord(RuntimeEnvironment.getApplication(), travel);
		CustomActivity custom = openCustom();
		ActivityGroup group = (ActivityGroup) custom.getParent();
		CustomGrid grid = (CustomGrid) DragState.pageGrids.get(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AppTestSupport.idle();
		// Clicking the channel starts CustomListActivity inside the same tab group.
		return (CustomListActivity) group.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void leavingAChannelsBooksBeforeItsMoreReplyComes() {
		final CustomListActivity books = openTravelBooks();
		AppTestSupport.waitUntil(() -> books.bookData != null && books.bookData.getCount() == 10, 20000);
		books.moreButton.performClick();
		// Going back right after asking for more means the reply arrives after the list has been
		// left.
		books.HeadBackOnClick(null);
		// The reply still lands in MyApplication.bookMap under the channel code. The list that was
		// left also ends with all 11 books.
		AppTestSupport.waitUntil(() -> ((CachedList) MyApplication.bookMap.get("journal_travel")).getCount() == 11, 20000);
		AppTestSupport.idle();
		assertEquals(11, books.bookData.getCount());
	}

	@Test
	public void channelOpensItsBooksWithMoreDetailsAndSearch() {
		final CustomListActivity books = openTravelBooks();
		ActivityGroup group = (ActivityGroup) books.getParent();
		assertEquals("Travel", ((TextView) books.findViewById(R.id.head_text)).getText().toString());
		AppTestSupport.waitUntil(() -> books.bookData != null && books.bookData.getCount() == 10, 20000);
		books.moreButton.performClick();
		// The footer is removed once the reply has added the eleventh book.
		AppTestSupport.waitUntil(() -> books.bookData.getCount() == 11 && books.bookList.getFooterViewsCount() == 0, 20000);

		ListView list = books.bookList;
		// Clicking row 2 opens that book's details. The book is passed as "content" and the
		// channel code as the search key.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		AppTestSupport.idle();
		DetailsPrefectureActivity details = (DetailsPrefectureActivity) group.getLocalActivityManager().getCurrentActivity();
		assertEquals(books.bookData.getItems().get(2).getId(), ((Book) details.getIntent().getSerializableExtra("content")).getId());
		assertEquals("journal_travel", details.getIntent().getStringExtra("search_key"));
		details.HeadBackOnClick(null);
		AppTestSupport.idle();
		// Back from the details returns to the same list activity instance.
		assertTrue(group.getLocalActivityManager().getCurrentActivity() == books);

		books.head_search_onclick(null);
		EditText keyword = (EditText) books.findViewById(R.id.bookList_searchh_edit);
		keyword.setText("March");
		// Robolectric keeps an activity's current focus apart from its views' focus.
		shadowOf(books).setCurrentFocus(keyword);
		// The search stays within the channel. The search activity gets the channel code, and its
		// results are cached in downloadMap under the code followed by the keyword.
		books.findViewById(R.id.bookList_search_btn).performClick();
		AppTestSupport.idle();
		SearchPrefectureActivity search = (SearchPrefectureActivity) group.getLocalActivityManager().getCurrentActivity();
		assertEquals("journal_travel", search.getIntent().getStringExtra("search_channel"));
		final ListView found = (ListView) search.findViewById(R.id.book_list);
		AppTestSupport.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 20000);
		assertEquals(1, ((CachedList) MyApplication.downloadMap.get("journal_travel" + "March")).getCount());
	}
}
