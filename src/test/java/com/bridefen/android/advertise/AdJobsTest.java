/*
 * Exercises the ad engine reached through the setting tab's activity, the AdLayout banner views,
 * and the ad records a reader page stores when it is left. Each test boots the app and either
 * opens a tab or opens a sample book that shelve has put on the shelf. Loads run in the
 * background, so the tests poll views or files with waitUntil or wait with Thread.sleep. A banner
 * slot is chosen by the tag set in show, and each slot's config is cached as a serialized AdConfig
 * file under external storage. The tests read that file, edit it and watch its modification time.
 */
package com.bridefen.android.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridefen.android.ad.AdDbAccess;
import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.ad.AdRecord;
import com.bridefen.android.advertise.wigdet.AdItemView;
import com.bridefen.android.advertise.wigdet.AdLayout;
import com.bridefen.android.advertise.wigdet.LeftAutoAdView;
import com.bridefen.android.advertise.wigdet.ThumbnailAutoView;
import com.bridefen.android.advertise.wigdet.TopAutoAdView;
import com.bridefen.android.api.AppSession;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.AdConfig;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.layout.SampleBook;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The ad service, ad banners and ad statistics, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

	/**
	 * Boots the app and opens the setting tab; callers cast the returned activity to
	 * AdServiceProvider to reach the ad engine.
	 */
	private static Activity settingTab() {
		return AppTestSupport.openTab(AppTestSupport.boot(), AppTestSupport.TAB_SETTING);
	}

	@Test
	public void adServiceStoresStatisticsAndSetsTheirStatus() throws Exception {
		Activity tab = settingTab();
		AdEngine ads = ((AdServiceProvider) tab).getAdService();
		assertNotNull("the tab host binds the ad service", ads);
		// Both calls are expected to return 0, and both rows land in status 0. The second row's
		// data is its arguments joined by commas in call order, with the 5 placed between the end
		// time and the last two fields.
		assertEquals(0, ads.insert(AppSession.REPORT_TYPE, "1", "cover", 1000L, 2500L, "7", "3"));
		assertEquals(0, ads.insertWithStatus(AppSession.REPORT_TYPE, "1", "slides", 1000L, 4000L, 5, "7", "3"));
		AdDbAccess db = new AdDbAccess(tab);
		List<AdRecord> pending = db.queryAdsByStatus(0, 10);
		assertEquals(2, pending.size());
		assertEquals(AppSession.REPORT_TYPE + ",1,slides,1000,4000,5,7,3", pending.get(1).getData());

		File upload = new File(tab.getCacheDir(), "ad-upload.txt");
		// With false, setStatus is expected to return the two pending rows and leave them pending
		// with their retry count raised to 1. With true, it moves them to status 1.
		assertEquals(2, ads.setStatus(upload.getPath(), false));
		assertEquals(1, ((AdRecord) db.queryAdsByStatus(0, 10).get(0)).getRetry());
		assertEquals(2, ads.setStatus(upload.getPath(), true));
		assertTrue(db.queryAdsByStatus(0, 10).isEmpty());
		assertEquals(2, db.queryAdsByStatus(1, 10).size());
		// The upload file's first line is the first stored record, the cover one, in the same
		// comma-joined form.
		assertEquals(AppSession.REPORT_TYPE + ",1,cover,1000,2500,7,3", Files.readAllLines(upload.toPath()).get(0));
	}

	@Test
	public void bannerShowsItsSlotInTheDisplayTypesViewCachedAndReloaded() throws Exception {
		Activity tab = settingTab();
		// Slots and expected view classes pair by index. banner and scroll both expect
		// LeftAutoAdView and are told apart below by their auto-scroll setting.
		String[] slots = { "banner", "thumbs", "scroll", "top" };
		Class<?>[] views = { LeftAutoAdView.class, ThumbnailAutoView.class, LeftAutoAdView.class, TopAutoAdView.class };
		AdLayout[] ads = new AdLayout[slots.length];
		for (int i = 0; i < slots.length; i++) {
			AdLayout ad = ads[i] = show(tab, slots[i]);
			// The ad loads in the background, so each layout is polled for up to 15 s until its
			// first child view exists.
			AppTestSupport.waitUntil(() -> ad.getChildCount() > 0, 15000);
			assertSame(slots[i], views[i], ad.getChildAt(0).getClass());
		}
		LeftAutoAdView banner = (LeftAutoAdView) ads[0].getChildAt(0);
		assertFalse(banner.isAutoScrollEnabled());
		assertTrue(((LeftAutoAdView) ads[2].getChildAt(0)).isAutoScrollEnabled());
		assertEquals(2, banner.getAdapter().getCount());
		banner.setSelection(0);
		// The adapter has two pages. Selecting the already shown first one must still leave
		// exactly two child views.
		assertEquals("a page a view, also when selected again", 2, banner.getChildCount());
		assertEquals("a downloaded picture each", 1, ((AdItemView) banner.getAdapter().getItem(1)).getChildCount());
		ThumbnailAutoView thumbs = (ThumbnailAutoView) ads[1].getChildAt(0);
		AdItemView page = (AdItemView) ((ViewGroup) thumbs.getChildAt(0)).getChildAt(0);
		assertNotNull("the shown ad's picture", ((ImageView) page.getChildAt(0)).getDrawable());
		assertEquals("a thumbnail a picture", 3, ((ViewGroup) thumbs.getChildAt(1)).getChildCount());

		// a cached unexpired config is shown at once, and no request replaces it
		File cache = new File(Environment.getExternalStorageDirectory(), "bridefen/AD/banner/banner");
		// Reads the banner slot's cached config, changes its first link to "cached" and writes it
		// back. A new layout then shows "cached" only if it uses the cache rather than a fresh
		// response.
		AdConfig config = (AdConfig) new ObjectInputStream(new FileInputStream(cache)).readObject();
		config.getItems().get(0).setLink("cached");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache));
		out.writeObject(config);
		out.close();
		AdLayout cached = show(tab, "banner");
		AppTestSupport.idle();
		AdItemView shown = (AdItemView) ((LeftAutoAdView) cached.getChildAt(0)).getAdapter().getItem(0);
		assertEquals("cached", shown.getLink());
		// After a second the file is read again; a request that replaced the cache would have
		// overwritten the edited link.
		Thread.sleep(1000);
		assertEquals("cached", ((AdConfig) new ObjectInputStream(new FileInputStream(cache)).readObject()).getItems().get(0).getLink());

		// a slot reloads after its refresh interval (1.5 s)
		AdLayout quick = show(tab, "quick");
		File quickCache = new File(Environment.getExternalStorageDirectory(), "bridefen/AD/quick/quick");
		AppTestSupport.waitUntil(() -> quick.getChildCount() > 0, 15000);
		// Each load of the quick slot rewrites its cache file, so a later modification time means
		// it reloaded.
		long loaded = quickCache.lastModified();
		AppTestSupport.waitUntil(() -> quickCache.lastModified() > loaded, 10000);
		// a layout taken out of its window loads no more
		((ViewGroup) quick.getParent()).removeView(quick);
		// Three seconds span two 1.5 s intervals, so an unchanged modification time shows the
		// detached layout stopped loading.
		long last = quickCache.lastModified();
		Thread.sleep(3000);
		assertEquals(last, quickCache.lastModified());
	}

	@Test
	public void readerPageShowsItsBannerAndReportsItsAdsWhenLeft() throws Exception {
		Book book = shelve("ads-sample");
		Reader reader = SampleBook.openFromShelf("" + book.getId(), "ads-sample", "", 0);
		assertNotNull("the reader binds the ad service", reader.getAdService());
		// the page's dynamic_ad_placeholder: a banner of the slot it names
		AdLayout banner = AppTestSupport.find(reader.viewPager, AdLayout.class).get(0);
		assertEquals("banner", banner.getTag());
		AppTestSupport.waitUntil(() -> banner.getChildCount() > 0, 15000);
		assertSame(LeftAutoAdView.class, banner.getChildAt(0).getClass());

		// leaving the page reports the time its vcad elements were shown and the swipe group's count
		Thread.sleep(20);
		// The next-page button moves to page 1; leaving page 0 is what stores its ad records.
		reader.findViewById(com.bridefen.android.pad.test.R.id.secondButton).performClick();
		AppTestSupport.idle();
		assertEquals(1, reader.getCurrentPage());
		List<String> stored = new ArrayList<String>();
		for (Object r : new AdDbAccess(reader).queryAdsByStatus(0, 10)) {
			// Replaces the pair of numbers between commas (the two time values) with T and D, so
			// records compare without timings. For example "X,1,cover-ad,1000,2500,7,a1" becomes
			// "X,1,cover-ad,T,D,7,a1".
			stored.add(((AdRecord) r).getData().replaceAll(",\\d+,\\d+,", ",T,D,"));
		}
		assertTrue(stored.toString(), stored.contains(AppSession.REPORT_TYPE + ",1,cover-ad,T,D," + book.getId() + ",a1"));
		assertTrue(stored.toString(), stored.contains(AppSession.REPORT_TYPE + ",1,text-ad,T,D," + book.getId() + ",a1"));
		// The slides record has one more field, 0 here, between the times and the book id.
		assertTrue(stored.toString(), stored.contains(AppSession.REPORT_TYPE + ",1,slides-ad,T,D,0," + book.getId() + ",a1"));
	}

	@Test
	public void eachAdSlotOfAPageShowsAtItsOwnPlace() throws Exception {
		Reader reader = SampleBook.openFromShelf("" + shelve("ads-sample").getId(), "ads-sample", "", 0);
		List<AdLayout> slots = AppTestSupport.find(reader.viewPager, AdLayout.class);
		// The sample page has two ad placeholders, found in order banner then top.
		assertEquals(2, slots.size());
		assertEquals("banner", slots.get(0).getTag());
		assertEquals("top", slots.get(1).getTag());
		int y0 = ((android.widget.AbsoluteLayout.LayoutParams) slots.get(0).getLayoutParams()).y;
		int y1 = ((android.widget.AbsoluteLayout.LayoutParams) slots.get(1).getLayoutParams()).y;
		// Their vertical distance is 920 design units times the page zoom, allowed one pixel of
		// rounding.
		assertEquals(920 * reader.pageState.getZoom(), y1 - y0, 1);
		AppTestSupport.waitUntil(() -> slots.get(0).getChildCount() > 0 && slots.get(1).getChildCount() > 0, 15000);
	}

	/** The sample book folder, downloaded from the stand-in and unpacked into the shelf. */
	private static Book shelve(String folder) throws Exception {
		// id stays 0 when no book record has this folder; if several match, the last one wins.
		int id = 0;
		for (Map<String, String> b : AppTestSupport.server().records("books")) {
			if (folder.equals(b.get("folder"))) {
				id = Integer.parseInt(b.get("id"));
			}
		}
		// Streams the download as a zip and unpacks each entry under the shelf folder for this id,
		// creating parent folders and replacing existing files.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8765/api?action=download&id=" + id).openConnection();
		http.setRequestProperty("x-bridefen-agent", "test");
		ZipInputStream zip = new ZipInputStream(http.getInputStream());
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			File f = new File(StoragePaths.SHELF_DIR + id, e.getName());
			f.getParentFile().mkdirs();
			Files.copy(zip, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Builds a minimal Book with one BookFile of the same id and adds it to the shelf
		// database, so the reader can open it by that id.
		Book book = new Book();
		book.setId(id);
		BookFile file = new BookFile();
		file.setId(id);
		book.setFiles(new ArrayList<BookFile>(Arrays.asList(file)));
		new DBAccess(RuntimeEnvironment.getApplication()).addShelfItem(book, "", 1, 0);
		return book;
	}

	/** An ad layout of the size a page gives it, in the tab's window, with the slot as its tag. */
	private static AdLayout show(Activity tab, String slot) {
		AdLayout ad = new AdLayout(tab);
		// Adding it as content attaches the layout to the tab's window; the reload test relies on
		// this when it later removes the layout from its parent.
		tab.addContentView(ad, new FrameLayout.LayoutParams(320, 100));
		ad.setTag(slot);
		return ad;
	}
}
