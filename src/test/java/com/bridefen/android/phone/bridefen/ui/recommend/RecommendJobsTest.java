/*
 * Walks the Recommend tab after boot. It waits for the channel buttons and a first page of ten
 * books, then checks that the more button sends nothing while offline. It then loads one more
 * book, switches channel and opens a book's details. Loads are asynchronous, so each step polls
 * with waitUntil for up to 20 s, and the results are compared with the lists cached in
 * MyApplication.chapterMap.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridefen.android.models.Book;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Recommend tab. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobsTest {

	@Test
	public void channelsAsButtonsBooksWithMoreAndDetails() {
		ActivityGroup group = AppTestSupport.boot();
		final RecommendActivity rec = (RecommendActivity) AppTestSupport.openTab(group, AppTestSupport.TAB_RECOMMEND);
		final RadioGroup channels = (RadioGroup) rec.findViewById(R.id.recommend_rg);
		final ListView list = (ListView) rec.findViewById(R.id.recommend_book_list);
		// Waits for three channel buttons and an adapter with ten books. footerAdded tells whether
		// the more footer is in the list.
		AppTestSupport.waitUntil(() -> channels.getChildCount() == 3 && rec.adapter != null && rec.adapter.getCount() == 10, 20000);
		assertEquals("Hot", ((RadioButton) channels.getChildAt(0)).getText().toString());
		assertTrue(((RadioButton) channels.getChildAt(0)).isChecked());
		assertTrue(rec.footerAdded);

		// offline a tap on more sends nothing, and the button stays for another try
		ConnectivityManager cm = (ConnectivityManager) rec.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the device counts as offline. The saved info is put back
		// afterwards so the next click can load.
		shadowOf(cm).setActiveNetworkInfo(null);
		rec.moreButton.performClick();
		assertEquals(View.VISIBLE, rec.moreButton.getVisibility());
		assertEquals(View.GONE, rec.moreProgress.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);

		rec.moreButton.performClick();
		// The extra page brings the count to 11 and removes the footer, since nothing more
		// remains.
		AppTestSupport.waitUntil(() -> rec.adapter.getCount() == 11 && !rec.footerAdded, 20000);

		channels.getChildAt(1).performClick();
		// The second channel's list is cached in chapterMap under rec_new, and the adapter shows
		// exactly its count.
		AppTestSupport.waitUntil(() -> MyApplication.chapterMap.get("rec_new") != null && rec.adapter.getCount() > 0, 20000);
		assertEquals(((CachedList) MyApplication.chapterMap.get("rec_new")).getCount(), rec.adapter.getCount());

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppTestSupport.idle();
		// The details screen runs inside the activity group as its current activity and receives
		// the tapped Book as the "content" extra.
		Activity details = group.getLocalActivityManager().getCurrentActivity();
		assertTrue(details instanceof DetailsRecommendActivity);
		Book shown = (Book) details.getIntent().getSerializableExtra("content");
		assertEquals(((CachedList) MyApplication.chapterMap.get("rec_new")).getItems().get(0).getId(), shown.getId());
	}
}
