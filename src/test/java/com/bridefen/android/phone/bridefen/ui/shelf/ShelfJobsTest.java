package com.bridefen.android.phone.bridefen.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.market.BookListActivity;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** Issue 5: download, pay, shelf, open and delete, each from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

	@Before
	public void setUp() {
		AppTestSupport.server().reset();
		// A device with a mounted card with room on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(StoragePaths.ROOT_DIR).getParentFile().mkdirs();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
	}

	/** Market tab, Books, the Novels list: the first row's book is free. */
	private ListView openNovels(ActivityGroup group) {
		final Activity market = AppTestSupport.openTab(group, AppTestSupport.TAB_MARKET);
		final ListView categories = (ListView) market.findViewById(R.id.list_category);
		AppTestSupport.waitUntil(() -> categories.getChildCount() > 0, 20000);
		for (int i = 0; i < categories.getChildCount(); i++) {
			if ("Novels".equals(((TextView) categories.getChildAt(i).findViewById(R.id.category_name)).getText().toString())) {
				categories.performItemClick(categories.getChildAt(i), i, i);
			}
		}
		AppTestSupport.idle();
		final Activity list = group.getLocalActivityManager().getCurrentActivity();
		assertTrue(list instanceof BookListActivity);
		final ListView books = (ListView) list.findViewById(R.id.book_list);
		AppTestSupport.waitUntil(() -> books.getChildCount() > 1, 20000);
		return books;
	}

	@Test
	public void downloadFreeBook() {
		ListView books = openNovels(AppTestSupport.boot());
		final View down = books.getChildAt(0).findViewById(R.id.book_down);
		assertEquals(0, down.getTag());
		down.performClick();
		final DBAccess db = new DBAccess(RuntimeEnvironment.getApplication());
		AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(down.getTag()), 20000);
		assertEquals(128, db.queryShelfKey("1").length());
		assertTrue(new File(StoragePaths.SHELF_DIR + "1/content.opf").isFile());
		assertEquals(0, db.queryDownloadTasks().size());
	}
}
