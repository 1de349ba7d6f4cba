/*
 * Opens a paper reader with PaperJobs and waits until its page state holds the pending news. It
 * then taps the first home title, checks the popup's size, content tag and byline, and sends a
 * back press to the popup's window.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on a news title opens its article in the full-screen popup; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {

	@Test
	public void titleOpensArticlePopup_backClosesIt() {
		PaperReader reader = PaperJobs.open();
		// The comparison is by identity: the loaded book info must be the very object held in
		// pendingNews.
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() == reader.pendingNews, 10000);
		PaperJobs.tapOver(reader, PaperJobs.text(reader, PaperJobs.HOME_1));

		// The static field is cleared by each launch, so this popup is the one this tap opened.
		PopupWindow popup = BaseLayoutView.popupWindow;
		assertTrue(popup.isShowing());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getWidth());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.getHeight());
		assertEquals("contentPage", ((ViewGroup) popup.getContentView()).getChildAt(0).getTag());
		assertNotNull(PaperJobs.text(reader, "Ana Ruiz"));

		View root = popup.getContentView().getRootView();
		// A down and an up event go to the popup's root view, as a real key press would; the popup
		// closes on this pair.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppTestSupport.idle();
		assertFalse(popup.isShowing());
		// Back closed only the popup; the reader itself stays.
		assertFalse(reader.isFinishing());
	}
}
