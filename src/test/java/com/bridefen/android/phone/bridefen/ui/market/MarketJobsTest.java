/*
 * Drives the market screens through a MarketScreens helper built fresh before each test. The tests
 * tap rows and buttons, then read texts, toasts and which activity is currently shown. They cover
 * channels and sub-channels, the paged and cached book list, book details with comments, the rules
 * for submitting a comment, the shop screen and sharing. Network loads finish in the background,
 * so the tests poll with waitUntil. Cached lists are checked through files in app storage and
 * through the static maps of MyApplication.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.row;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.rows;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.tap;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.text;
import static com.bridefen.android.phone.bridefen.ui.market.MarketScreens.toast;
import static com.bridefen.android.testsupport.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.network.AccountOperation;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.share.FrameShareActivity;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The market tab's jobs, each from the launcher against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
	/**
	 * Replaced before every test by start, so no screen state carries over between tests.
	 */
	private MarketScreens app;

	@Before
	public void start() {
		app = new MarketScreens();
	}

	/** Books → Novels → the book at row: its details with their comments loaded. */
	private DetailsActivity details(int row) {
		// Opens the first sub-channel list of the first channel and taps the row. It then waits
		// until the comment progress bar is gone, which marks the comments as loaded.
		tap(app.bookList(0, 0).bookList, row);
		final DetailsActivity details = app.shown(DetailsActivity.class);
		waitUntil(() -> details.findViewById(R.id.comment_wait_bar).getVisibility() == View.GONE, 15000);
		return details;
	}

	private void submitComment(DetailsActivity details, float stars, String text) {
		// Opens the comment popup, fills in stars and text, and taps submit. It then drains the
		// main looper so the resulting toast exists before the caller reads it.
		details.DetailsCommentOnClick(null);
		details.commentRating.setRating(stars);
		details.commentEdit.setText(text);
		details.popup.getContentView().findViewById(R.id.popup_comment_Submiton).performClick();
		AppTestSupport.idle();
	}

	@Test
	public void marketShowsRootChannelsAndTheirSubChannels() {
		MarketActivity market = app.market();
		RadioGroup channels = (RadioGroup) market.findViewById(R.id.market_rg);
		assertEquals("Books", ((RadioButton) channels.getChildAt(0)).getText().toString());
		// Loading the channels also saves them to the vc_channel file in app storage.
		assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("vc_channel").exists());
		// The first channel is selected: its sub-channels are listed.
		assertEquals(3, rows(market.categoryList));
		assertEquals("Novels", text(row(market.categoryList, 0), R.id.category_name));
		// Clicking the second channel button replaces the sub-channel list with that channel's two
		// entries.
		channels.getChildAt(1).performClick();
		assertEquals(2, rows(market.categoryList));
		tap(market.categoryList, 0);
		BookListActivity list = app.shown(BookListActivity.class);
		assertEquals("Travel", text(list.getWindow().getDecorView(), R.id.head_text));
		// The opened list is bound to the tapped sub-channel through its channel code.
		assertEquals("journal_travel", list.channelCode);
	}

	@Test
	public void bookListPagesWithMoreAndIsCached() {
		final BookListActivity list = app.bookList(0, 0);
		assertEquals(10, rows(list.bookList));
		View first = row(list.bookList, 0);
		assertEquals("The Quiet Harbor", text(first, R.id.book_name));
		assertEquals("2024-05-02", text(first, R.id.book_time));
		// Tag 0 on the download button marks a book that is not yet downloaded.
		assertEquals(0, first.findViewById(R.id.book_down).getTag());
		assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("vc_book_novel").exists());

		// The more button loads the rest. The test waits until the row count reaches the total the
		// list reports; with nothing left to load, the footer is removed.
		list.moreButton.performClick();
		final int total = list.currentList.getTotal();
		assertTrue(total > 10);
		waitUntil(() -> rows(list.bookList) == total, 15000);
		assertEquals(0, list.bookList.getFooterViewsCount());

		// Back and in again: the unexpired cached list shows at once and no request is sent.
		list.HeadBackOnClick(null);
		AppTestSupport.idle();
		MarketActivity market = app.shown(MarketActivity.class);
		tap(market.categoryList, 0);
		BookListActivity again = app.shown(BookListActivity.class);
		assertEquals(total, rows(again.bookList));
		// The head progress bar stays hidden because the cached list is shown and no request is
		// made.
		assertEquals(View.GONE, again.findViewById(R.id.head_bar).getVisibility());
	}

	@Test
	public void bookDetailsShowTheBookAndItsComments() {
		DetailsActivity details = details(0);
		View root = details.getWindow().getDecorView();
		assertEquals("The Quiet Harbor", text(root, R.id.details_name));
		// A free book's price text ends with the down_free string, and its size text ends with
		// "Mb".
		assertTrue(text(root, R.id.details_free).endsWith(details.getString(R.string.down_free)));
		assertTrue(text(root, R.id.details_size).endsWith("Mb"));
		assertTrue(text(root, R.id.details_goto_shop).contains("Sunrise Press"));
		assertEquals(details.getString(R.string.down_down), text(root, R.id.detail_down));
		ListView comments = (ListView) details.findViewById(R.id.comment_list);
		assertEquals(2, rows(comments));
		assertEquals("weibo_reader", text(row(comments, 0), R.id.comment_name));
	}

	@Test
	public void aBookWithoutFilesShowsItsDetailsAndItsDownloadButtonDoesNothing() {
		BookListActivity list = app.bookList(0, 0);
		// Clearing the files of the cached first book makes the tapped row a book without files.
		list.currentList.getItems().get(0).setFiles(null);
		tap(list.bookList, 0);
		DetailsActivity details = app.shown(DetailsActivity.class);
		assertEquals("The Quiet Harbor", text(details.getWindow().getDecorView(), R.id.details_name));
		details.downButton.performClick();
		// The details screen is still the shown activity, so the click started nothing.
		assertEquals(details, app.shown(DetailsActivity.class));
	}

	@Test
	public void aCommentNeedsALoginStarsAndTextThenReloadsTheComments() {
		final DetailsActivity details = details(0);
		final ListView comments = (ListView) details.findViewById(R.id.comment_list);
		// Without a login, submit shows the no-login toast before stars or text are checked.
		submitComment(details, 4, "Lovely");
		assertEquals(details.getString(R.string.toast_user_no_login), toast());

		// The login is expected to return status 200.
		assertEquals(200, AccountOperation.getInstance().loginWithPassword(details, "reader", "123456"));
		// With a login, the checks go in order: no stars and no text give star_review, stars alone
		// missing give star, and text of only spaces counts as missing text.
		submitComment(details, 0, "");
		assertEquals(details.getString(R.string.toast_write_star_review), toast());
		submitComment(details, 0, "Lovely");
		assertEquals(details.getString(R.string.toast_write_star), toast());
		submitComment(details, 3, " ");
		assertEquals(details.getString(R.string.toast_write_review), toast());

		submitComment(details, 1, "Too slow for me");
		// Submission is asynchronous, so the success toast is polled for. After it, the reloaded
		// list has three comments with the new one first.
		waitUntil(() -> details.getString(R.string.toast_submit_review_succeed).equals(toast()), 15000);
		assertEquals(3, rows(comments));
		assertEquals("Too slow for me", text(row(comments, 0), R.id.comment_content));
		// (4 + 5 + 1) / 3 stars
		assertEquals(3.3f, ((RatingBar) details.findViewById(R.id.details_ratingBar)).getRating(), 0.01f);
		// The book in the cached list in MyApplication.bookMap under book_novel gets the new
		// rating too, so the list shows it without a reload.
		assertEquals(3.3f, ((CachedList) MyApplication.bookMap.get("book_novel")).getItems().get(0).getRating(), 0.01f);
	}

	@Test
	public void theShopButtonOpensTheShopWithItsChannelsAndContents() {
		DetailsActivity details = details(0);
		details.findViewById(R.id.details_goto_shop).performClick();
		AppTestSupport.idle();
		// The shop opens from the details screen's publisher link, and its list fills
		// asynchronously.
		final PrefectureActivity shop = app.shown(PrefectureActivity.class);
		waitUntil(() -> rows(shop.shopList) > 0, 15000);
		assertEquals("Sunrise Press", text(shop.getWindow().getDecorView(), R.id.head_text));
		assertEquals(2, shop.channelGroup.getChildCount());
		assertEquals("New titles", shop.currentChannel.getName());
		assertEquals(10, rows(shop.shopList));
		shop.moreButton.performClick();
		// The more button is expected to bring the shop list to its full total, which is more than
		// one page of ten.
		waitUntil(() -> rows(shop.shopList) == shop.currentContents.getTotal() && rows(shop.shopList) > 10, 15000);

		((RadioButton) shop.channelGroup.getChildAt(1)).performClick();
		// The second channel button switches to Classics, whose list has three items.
		waitUntil(() -> "Classics".equals(shop.currentChannel.getName()) && rows(shop.shopList) == 3, 15000);
		tap(shop.shopList, 0);
		DetailsPrefectureActivity book = app.shown(DetailsPrefectureActivity.class);
		// On the shop's book details, the view with id jjjjjk is hidden.
		assertEquals(View.GONE, book.findViewById(R.id.jjjjjk).getVisibility());
		assertEquals(shop.currentContents.getItems().get(0).getName(), text(book.getWindow().getDecorView(), R.id.details_name));
	}

	@Test
	public void theShareButtonOffersTheShareTypesAndOpensTheShareScreen() {
		DetailsActivity details = details(0);
		details.DetailsShareOnClick(details.findViewById(R.id.detail_down));
		// The share popup's grid has one cell per entry of MyApplication.shareTypes.
		GridView types = (GridView) details.popup.getContentView().findViewById(R.id.poput_share_menu_gv);
		assertEquals(MyApplication.shareTypes.size(), types.getAdapter().getCount());
		// Clicking the second cell opens the share screen with that type as typeID and the book's
		// id as contentID, and the popup closes.
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		AppTestSupport.idle();
		FrameShareActivity share = app.shown(FrameShareActivity.class);
		assertEquals(MyApplication.shareTypes.get(1), share.getIntent().getStringExtra("typeID"));
		assertEquals("1", share.getIntent().getStringExtra("contentID"));
		assertFalse(details.popup.isShowing());
	}
}
