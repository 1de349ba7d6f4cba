/*
 * Robolectric tests of the paper reader's front page, each started through PaperJobs.open against
 * the test content server. The first test waits until the loaded news is the shown list, then
 * checks the channel list the reader stored, a swipe inside a group, and a turn of the pager. The
 * second relies on a first start having stored its news: a later start with an unknown channel
 * code must show that stored copy and a network-error toast.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.bridefen.android.models.ChannelList;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.storage.ChannelStore;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news pages filled from the stand-in's channels; swipes between groups and pages. */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesJobTest {

	@Test
	public void frontPageShowsNews_channelsStored_swipesTurnGroupAndPage() {
		PaperReader reader = PaperJobs.open();
		assertNotNull(PaperJobs.text(reader, "Ana Ruiz"));
		assertNotNull(PaperJobs.text(reader, "2024-06-03"));
		assertNotNull(PaperJobs.text(reader, PaperJobs.WORLD_1));
		// getBookInfo is compared by identity with pendingNews, so this holds only once the loaded
		// news object itself is shown, after which ChannelStore can be read.
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() == reader.pendingNews, 10000);
		// ChannelStore reads back what the reader stored; three channels with Home first and
		// HOME_1 as its first item are expected.
		ChannelList stored = new ChannelStore(reader).load();
		assertEquals(3, stored.getCount());
		assertEquals("Home", stored.getChannels().get(0).getName());
		assertEquals(PaperJobs.HOME_1, stored.getChannels().get(0).getContents().getItems().get(0).getTitle());

		// A swipe to the left inside the group turns to its next page: World's second item.
		PaperJobs.swipeGroup(reader);
		// text skips views that are not shown, so a null here means the group turned away from its
		// first item.
		assertNull(PaperJobs.text(reader, PaperJobs.WORLD_1));
		assertNotNull(PaperJobs.text(reader, PaperJobs.WORLD_2));

		// A swipe of the pager selects the next page, the catalog, and shows it once it settles
		// (the settling scroll is not animated here).
		reader.viewPager.setCurrentItem(1, false);
		// The idle state is handed to the listener directly, as a settled scroll would report it,
		// so the reader acts on the new page.
		reader.pageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		AppTestSupport.idle();
		assertEquals(1, reader.getCurrentPage());
		// assertSame: turning to the catalog page keeps the same news object as the book info.
		assertSame(reader.pendingNews, reader.pageState.getBookInfo());
	}

	@Test
	public void unknownSourceShowsTheStoredNewsWithAToast() {
		// the news of a first start, stored once its load is done
		PaperReader first = PaperJobs.open();
		// The first reader must have shown and stored its news before it finishes, since the later
		// start falls back on that stored copy.
		AppTestSupport.waitUntil(() -> first.pageState.getBookInfo() == first.pendingNews, 20000);
		first.finish();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperReader.class)
				.putExtra("rootPath", "singlenews").putExtra("channel_code", "no_such_source");
		PaperReader reader = (PaperReader) AppTestSupport.start(intent);
		AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
		assertEquals(reader.getString(StringKeys.network_error_message), ShadowToast.getTextOfLatestToast());
		assertNotNull(PaperJobs.text(reader, PaperJobs.HOME_1));
		// The stored copy holds the same three channels the first test saw.
		assertEquals(3, reader.pageState.getBookInfo().getCount());
	}
}
