package com.bridefen.android.phone.bridefen.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomGrid;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.CustomScrollLayout;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Custom tab: launcher, channel picker, reorder and remove, channel books (issue 6 jobs 1-4). */
@RunWith(RobolectricTestRunner.class)
public class CustomJobsTest {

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
		ShopListAdapter a = (ShopListAdapter) ((CustomGrid) DragState.pageGrids.get(page)).getAdapter();
		return ((ChannelInfo) a.getItem(slot)).getName();
	}

	private static void touch(View v, long down, int action, float x, float y, long at) {
		MotionEvent e = MotionEvent.obtain(down, down + at, action, x, y, 0);
		v.dispatchTouchEvent(e);
		AppTestSupport.idle();
	}

	private static int dot(CustomActivity custom, int i) {
		ImageView dot = (ImageView) ((ViewGroup) custom.findViewById(R.id.custom_page)).getChildAt(i);
		return shadowOf(dot.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsSubscribedChannelsSixAPageAndSwipes() {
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
		CustomItemView add = (CustomItemView) ((CustomGrid) DragState.pageGrids.get(1)).getAdapter().getView(1, null, null);
		assertEquals(View.VISIBLE, add.findViewById(R.id.custom_and_sign).getVisibility());
		assertEquals(R.drawable.page_point1, dot(custom, 0));

		long t = SystemClock.uptimeMillis();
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
		assertNull(nameAt(0, 0));
		CustomGrid grid = (CustomGrid) DragState.pageGrids.get(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AppTestSupport.waitUntil(() -> custom.drawer.isOpened() && custom.bookAdapter != null && custom.bookAdapter.getCount() == 10, 20000);
		assertEquals("Magazines", custom.magazineTab.getText().toString());
		assertEquals("Newspapers", custom.newspaperTab.getText().toString());
		assertEquals(2, custom.subChannelGroup.getChildCount());
		assertEquals("journal_travel", ((com.bridefen.android.models.Channel) custom.currentSubTab.getTag()).getId());
		assertTrue(custom.hasFooter);
		custom.moreLoadButton.performClick();
		AppTestSupport.waitUntil(() -> custom.bookAdapter.getCount() == 11 && !custom.hasFooter, 20000);

		ListView list = custom.contentList;
		View row = list.getAdapter().getView(0, null, list);
		View heart = row.findViewById(R.id.custom_popup_item_r_btn);
		heart.performClick();
		AppTestSupport.waitUntil(() -> "Travel".equals(nameAt(0, 0)), 20000);
		List records = ReadHistory.getAllRecords(custom);
		assertEquals(1, records.size());
		ChannelInfo saved = (ChannelInfo) records.get(0);
		assertEquals("journal_travel", saved.getCode());
		assertEquals("Travel", saved.getName());
		assertTrue(saved.getIcon().endsWith("journal_travel.png"));
		assertEquals("true", heart.getTag());

		heart.performClick();
		AppTestSupport.waitUntil(() -> nameAt(0, 0) == null, 20000);
		assertEquals(0, ReadHistory.getAllRecords(custom).size());
	}
}
