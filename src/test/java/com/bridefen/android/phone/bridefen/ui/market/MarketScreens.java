/*
 * Boots the app for the market tests and walks it to the market screens inside the launcher's
 * ActivityGroup. The constructor resets the server before booting, so every instance starts from
 * the same shipped data. The instance methods find the showing screen through the group's
 * LocalActivityManager and wait up to 15 seconds for each load. The static helpers count, build,
 * tap and read list rows, find download buttons and read the latest toast; they are shared with
 * the search tests.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import static com.bridefen.android.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.testsupport.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

/** The app booted from its launcher on the stand-in's shipped data, and the way to its market screens. */
public class MarketScreens {
	/**
	 * The launcher's ActivityGroup. Every market screen runs as its current local activity.
	 */
	public final ActivityGroup group;

	public MarketScreens() {
		// The reset has to come before boot, because the app starts requesting data as soon as it
		// boots.
		AppTestSupport.server().reset();
		group = AppTestSupport.boot();
	}

	/** Waits until the market tab shows a cls screen; returns it. */
	public <T extends Activity> T shown(final Class<T> cls) {
		// The check is for the exact class, so a subclass of cls never satisfies it.
		waitUntil(() -> current() != null && current().getClass() == cls, 15000);
		return cls.cast(current());
	}

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** The market tab with its root channels loaded. */
	public MarketActivity market() {
		final MarketActivity market = (MarketActivity) AppTestSupport.openTab(group, AppTestSupport.TAB_MARKET);
		// The root channels arrive asynchronously. The shipped data has 3 of them.
		waitUntil(() -> ((RadioGroup) market.findViewById(R.id.market_rg)).getChildCount() == 3, 15000);
		return market;
	}

	/** Market → channel at index → its sub-channel at index: the book list, loaded. */
	public BookListActivity bookList(int channel, int category) {
		MarketActivity market = market();
		((RadioGroup) market.findViewById(R.id.market_rg)).getChildAt(channel).performClick();
		tap(market.categoryList, category);
		final BookListActivity list = shown(BookListActivity.class);
		// The book list's request is also asynchronous, so this waits for at least one row.
		waitUntil(() -> rows(list.bookList) > 0, 15000);
		return list;
	}

	public static int rows(ListView list) {
		// The adapter counts the more-button footer, so it is taken off. For example, 10 books
		// plus 1 footer give 11 - 1 = 10. A list with no adapter yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	public static View row(ListView list, int position) {
		// Builds a new row from the adapter with no view to recycle, so this works for rows that
		// are scrolled off screen.
		return list.getAdapter().getView(position, null, list);
	}

	public static void tap(ListView list, int position) {
		// The position is passed as the row id as well.
		list.performItemClick(row(list, position), position, position);
		AppTestSupport.idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Market tab, Books, the Novels list. */
	public static ListView openNovels(ActivityGroup group) {
		Activity market = AppTestSupport.openTab(group, AppTestSupport.TAB_MARKET);
		final ListView categories = (ListView) market.findViewById(R.id.list_category);
		// Unlike rows, this counts laid-out child views, so it waits for layout, with a 20-second
		// limit.
		AppTestSupport.waitUntil(() -> categories.getChildCount() > 0, 20000);
		// Clicks every visible row named Novels. The footer row has no name view, and textOrNull
		// gives null for it.
		for (int i = 0; i < categories.getChildCount(); i++) {
			if ("Novels".equals(textOrNull(categories.getChildAt(i), R.id.category_name))) {
				categories.performItemClick(categories.getChildAt(i), i, i);
			}
		}
		AppTestSupport.idle();
		Activity list = group.getLocalActivityManager().getCurrentActivity();
		assertTrue(list instanceof BookListActivity);
		final ListView books = (ListView) list.findViewById(R.id.book_list);
		AppTestSupport.waitUntil(() -> books.getChildCount() > 1, 20000);
		return books;
	}

	/** The download button of the row that shows the book named name, scrolled into view. */
	public static View downButton(ListView books, String name) {
		// Looks through at most 5 screens of visible rows, scrolling by one screen between looks.
		for (int tries = 0; tries < 5; tries++) {
			for (int i = 0; i < books.getChildCount(); i++) {
				if (name.equals(textOrNull(books.getChildAt(i), R.id.book_name))) {
					return books.getChildAt(i).findViewById(R.id.book_down);
				}
			}
			// Selecting the last visible position brings the next rows into view. idle lets the
			// list lay them out.
			books.setSelection(books.getLastVisiblePosition());
			AppTestSupport.idle();
		}
		// Only reached when no row with that name was found after 5 scrolls.
		throw new AssertionError("no row " + name);
	}

	/** A tap after the app's rapid-click guard (500 ms). */
	public static void tap(View v) throws InterruptedException {
		// 600 ms is longer than the 500 ms guard, so the click is not dropped as a repeat.
		Thread.sleep(600);
		v.performClick();
		AppTestSupport.idle();
	}

	/** The text of the TextView id under parent, or null where parent has none (a footer row). */
	private static String textOrNull(View parent, int id) {
		TextView v = (TextView) parent.findViewById(id);
		return v == null ? null : v.getText().toString();
	}

	public static String toast() {
		// Null when no toast has been shown yet.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}
}
