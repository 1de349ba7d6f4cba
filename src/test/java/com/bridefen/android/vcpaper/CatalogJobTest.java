/*
 * Moves the reader to page 1, the catalog, and checks its three entries, both home titles and a
 * date. It then clicks the image of the second entry and checks that the popup shows that article.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The catalog page lists the channel's news; an entry opens its article. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {

	@Test
	public void catalogListsNews_entryOpensItsArticle() {
		PaperReader reader = PaperJobs.open();
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() == reader.pendingNews, 10000);
		// Jumps without smooth scrolling. The listener's idle callback is then called by hand, so
		// the reader's work for a settled page runs.
		reader.viewPager.setCurrentItem(1, false);
		reader.pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		AppTestSupport.idle();

		List<PaperElementView> entries = AppTestSupport.find(reader.currentLayout, PaperElementView.class);
		// find includes the root, so any PaperElementView among the current layout's views counts
		// toward the three.
		assertEquals(3, entries.size());
		assertNotNull(PaperJobs.text(reader, PaperJobs.HOME_1));
		assertNotNull(PaperJobs.text(reader, PaperJobs.HOME_2));
		assertNotNull(PaperJobs.text(reader, "2024-06-02"));

		// entries.get(1) is the second entry; the first ImageView in its tree takes the click.
		AppTestSupport.find(entries.get(1), android.widget.ImageView.class).get(0).performClick();
		AppTestSupport.idle();
		assertTrue(BaseLayoutView.popupWindow.isShowing());
		assertEquals("article_home", reader.currentNode.getLabel());
		assertNotNull(PaperJobs.text(reader, PaperJobs.HOME_2));
		assertNotNull(PaperJobs.text(reader, "Ben Otto"));
	}
}
