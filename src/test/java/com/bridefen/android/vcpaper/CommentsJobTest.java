/*
 * Opens an article and collects its two menu views. It checks that the comment list loads 20, then
 * the rest when scrolled, with no duplicates, that the input dialog posts a trimmed comment, and
 * that a blank one gets a 404 toast while the count stays the same.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.models.BookPage;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The article's comment menus: the list 20 at a time and more on scroll; the input dialog
 * posts to the stand-in; an empty comment is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {

	@Test
	public void listPagesOnScroll_inputPostsComment_emptyOneRefused() throws Exception {
		PaperReader reader = PaperJobs.open();
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() == reader.pendingNews, 10000);
		PaperJobs.tapOver(reader, PaperJobs.text(reader, PaperJobs.HOME_1));
		List<View> menus = new ArrayList<View>();
		for (View v : AppTestSupport.find(BaseLayoutView.popupWindow.getContentView(), View.class)) {
			// Only views whose class is exactly View and that have a click listener count, so the
			// order follows the tree from find.
			if (v.getClass() == View.class && v.hasOnClickListeners()) {
				menus.add(v);
			}
		}
		assertEquals(2, menus.size()); // "Comment" (input), then "Comments" (list)

		// The list loads 20 comments, then the rest once its end shows: 26 in all, each once.
		int total = ApiClient.getInstance(reader).getComments(2001, 0, 1).getTotalCount();
		assertEquals(26, total);
		menus.get(1).performClick();
		Dialog list = ShadowDialog.getLatestDialog();
		ListView comments = (ListView) list.findViewById(ViewIds.commentList);
		AppTestSupport.waitUntil(() -> comments.getCount() > 0, 10000);
		// The footer row counts in getCount, so it is subtracted to get the 20 comment rows.
		assertEquals(20, comments.getCount() - comments.getFooterViewsCount());
		// Selecting row 20 brings the end of the list into view, which triggers loading of the
		// next page.
		comments.setSelection(20);
		AppTestSupport.waitUntil(() -> comments.getCount() == total, 10000);
		// Ten more idle rounds give a repeated load the chance to add rows before the count is
		// checked again.
		for (int i = 0; i < 10; i++) {
			AppTestSupport.idle();
		}
		assertEquals(total, comments.getCount());
		// No footer is left once all comments are loaded.
		assertEquals(0, comments.getFooterViewsCount());

		// Back from the list opens the input dialog; its send button posts the comment.
		list.findViewById(ViewIds.backText).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		assertTrue(input.isShowing());
		((EditText) input.findViewById(ViewIds.commentInput)).setText("  A good read.  ");
		input.findViewById(ViewIds.commentButton).performClick();
		AppTestSupport.waitUntil(() -> !input.isShowing(), 10000);
		assertEquals(reader.getString(com.bridefen.android.pad.test.StringKeys.error0), ShadowToast.getTextOfLatestToast());
		BookPage page = ApiClient.getInstance(reader).getComments(2001, 0, 1);
		assertEquals(total + 1, page.getTotalCount());
		// The newest comment comes first in the returned list.
		assertEquals("A good read.", page.getComments().get(0).getContent());

		menus.get(0).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		((EditText) second.findViewById(ViewIds.commentInput)).setText("   ");
		// The reset clears the earlier toast, so the wait below ends only on a new one.
		ShadowToast.reset();
		second.findViewById(ViewIds.commentButton).performClick();
		AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
		// The stand-in answers 404 (no content), shown as ErrorToaster's toast.
		assertEquals(reader.getString(com.bridefen.android.pad.test.StringKeys.error404), ShadowToast.getTextOfLatestToast());
		assertTrue(second.isShowing());
		// The blank comment left the count at total + 1.
		assertEquals(total + 1, ApiClient.getInstance(reader).getComments(2001, 0, 1).getTotalCount());
		assertFalse(reader.isFinishing());
	}
}
