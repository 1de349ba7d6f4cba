/*
 * Checks the two search routes from the launcher: the market's search across all channels and a
 * book list's search within its own channel. The search helper fills a screen's box, gives it
 * focus and presses its button. Each test then waits on the result screen that opens. Results are
 * checked against the cached lists the app keeps in MyApplication.downloadMap, and opening a
 * result must show that same book in DetailsActivity.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.rows;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.tap;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.text;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.toast;
import static com.bridefen.android.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.BookListActivity;
import com.bridefen.android.phone.bridefen.ui.market.DetailsActivity;
import com.bridefen.android.phone.bridefen.ui.market.MarketActivity;
import com.bridefen.android.phone.bridefen.ui.market.MarketScreens;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the market (all channels) and a book list (within its channel), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
	/**
	 * Built fresh for each test, which resets the server and reboots the app.
	 */
	private MarketScreens app;

	@Before
	public void start() {
		app = new MarketScreens();
	}

	/** Types text into the screen's search box (focused, as on a device) and presses its button. */
	private static void search(Activity screen, int edit, int button, String text) {
		EditText box = (EditText) screen.findViewById(edit);
		box.setText(text);
		// Robolectric does not move focus on its own, so the box is focused by hand before the
		// button is pressed.
		shadowOf(screen).setCurrentFocus(box);
		screen.findViewById(button).performClick();
		AppTestSupport.idle();
	}

	@Test
	public void marketSearchFindsBooksOfAllChannelsPageByPage() {
		MarketActivity market = app.market();
		// Opens the market's search box. The view argument is not needed here, so null is passed.
		market.gotosearchactivity(null);
		search(market, R.id.market_search_edit, R.id.market_search_btn, " ");
		// A blank query is refused with a toast, and the search screen does not open.
		assertEquals(market.getString(R.string.toast_search_null), toast());
		search(market, R.id.market_search_edit, R.id.market_search_btn, "a");
		final SearchAllActivity all = app.shown(SearchAllActivity.class);
		// Results arrive in pages of 10. One press of "more" brings the count to 20.
		waitUntil(() -> rows(all.bookList) == 10, 15000);
		all.moreButton.performClick();
		waitUntil(() -> rows(all.bookList) == 20, 15000);
		// Searching the same words again from the header starts at the first page.
		all.head_search_onclick(null);
		search(all, R.id.bookList_searchh_edit, R.id.bookList_search_btn, "a");
		waitUntil(() -> rows(all.bookList) == 10, 15000);

		// The results for "a" are cached in downloadMap under the query text. Item 2 is the book
		// shown in row 2.
		Book book = ((CachedList) MyApplication.downloadMap.get("a")).getItems().get(2);
		tap(all.bookList, 2);
		DetailsActivity details = app.shown(DetailsActivity.class);
		assertEquals(book.getName(), text(details.getWindow().getDecorView(), R.id.details_name));
	}

	@Test
	public void aSearchWithoutResultSaysSo() {
		MarketActivity market = app.market();
		market.gotosearchactivity(null);
		search(market, R.id.market_search_edit, R.id.market_search_btn, "zzzz");
		final SearchAllActivity all = app.shown(SearchAllActivity.class);
		// With nothing found, the list stays empty and the bookList_null view is shown with the
		// no-result message.
		waitUntil(() -> all.findViewById(R.id.bookList_null).getVisibility() == View.VISIBLE, 15000);
		assertEquals(all.getString(R.string.toast_content_null_search), text(all.getWindow().getDecorView(), R.id.bookList_null));
		assertEquals(0, rows(all.bookList));
	}

	@Test
	public void bookListSearchStaysWithinItsChannel() {
		BookListActivity list = app.bookList(0, 0);
		list.head_search_onclick(null);
		search(list, R.id.bookList_searchh_edit, R.id.bookList_search_btn, "the");
		final SearchConditionActivity found = app.shown(SearchConditionActivity.class);
		waitUntil(() -> rows(found.bookList) > 0, 15000);
		// The key for a search within a channel is the channel code joined to the query, here
		// "book_novelthe".
		CachedList books = (CachedList) MyApplication.downloadMap.get("book_novel" + "the");
		// All cached results are listed: the row count equals the cached count.
		assertEquals(books.getCount(), rows(found.bookList));
		for (Book book : books.getItems()) {
			// On failure, the message shows the book's channel ids.
			assertTrue(book.getChannelIds(), book.getChannelIds().contains("book_novel"));
		}
		// Taken before the tap, so it can be compared with the details screen that opens.
		Book first = books.getItems().get(0);
		tap(found.bookList, 0);
		DetailsActivity details = app.shown(DetailsActivity.class);
		assertEquals(first.getName(), text(details.getWindow().getDecorView(), R.id.details_name));
	}
}
