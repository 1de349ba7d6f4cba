package com.bridefen.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.crypto.AesUtil;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.phone.bridefen.ui.market.MarketScreens;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.layout.SampleBook;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.MultiDirectionSlidingDrawer;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ScrollLayout;
import com.bridefen.android.reader.mainfile.ViewListAdapter;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.stub.server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The reader's jobs on the stand-in's sample books: a book downloaded into the shelf folder, put on
 * the shelf and opened from the shelf tab (MyApplication.openReader gives the Reader its extras).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {

	@Test
	public void opensThePagesOfABook() throws Exception {
		Reader reader = open("reader-sample", 0);
		// content.opf: four items, the hidden note is no page of its own
		assertEquals(3, reader.viewPager.getAdapter().getCount());
		AbsoluteLayout cover = screen(reader, 0, 0);
		// the text sits at its scaled place; the background and the picture are there
		View title = findText(cover, "The Reader's Sampler");
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) ((View) title.getParent()).getLayoutParams();
		assertEquals(left(reader) + (int) (64 * zoom(reader)), lp.x);
		assertEquals(640 * zoom(reader), lp.width, 1);
		assertTrue(AppTestSupport.find(cover, android.widget.ImageView.class).size() >= 2);
	}

	@Test
	public void opensAnEncipheredBookWithTheShelfKey() throws Exception {
		Reader reader = open("reader-locked", 0);
		assertNotNull(findText(screen(reader, 0, 0), "First letter."));
		// with another key the pages can't be read
		Reader wrong = open("reader-locked", 0, "0123456789abcdef");
		assertNull(findText(screen(wrong, 0, 0), "First letter."));
	}

	@Test
	public void turnsPages() throws Exception {
		Reader reader = open("reader-sample", 0);
		// a swipe back on the first page gives its hint
		swipe(reader, +1);
		assertEquals(reader.getString(R.string.firstPageHint), ShadowToast.getTextOfLatestToast());
		swipe(reader, -1);
		assertEquals(1, reader.getCurrentPage());
		assertNotNull(findText(screen(reader, 1, 0), "Chapter One."));
		// the neighbour has its background; the page with a sub-page has its second screen
		assertTrue(screen(reader, 2, 0).getChildCount() > 0);
		assertEquals(2, pages(reader).get(1).getChildCount());
		swipeUp(reader);
		assertEquals(1, pages(reader).get(1).getCurrentScreen());
		assertNotNull(findText(screen(reader, 1, 1), "The boats came back"));
		// the next-page button; far pages are released, and so is an image cached without a tag
		android.graphics.Bitmap untagged = BitmapManager.getInstance().loadFile(reader.baseDir + "picture.png", null);
		reader.findViewById(R.id.secondButton).performClick();
		idle();
		assertEquals(2, reader.getCurrentPage());
		assertEquals(0, screen(reader, 0, 0).getChildCount());
		assertTrue(untagged.isRecycled());
		// the hot spot opens the hidden note over the page, a tap closes it
		AbsoluteLayout page = screen(reader, 2, 0);
		View spot = null;
		for (int i = 0; i < page.getChildCount(); i++) {
			View v = page.getChildAt(i);
			if (((AbsoluteLayout.LayoutParams) v.getLayoutParams()).x == left(reader) + (int) (264 * zoom(reader))
					&& v.hasOnClickListeners()) {
				spot = v;
			}
		}
		spot.performClick();
		idle();
		View note = findText(page, "The author's note");
		while (note.getParent() != page) {
			note = (View) note.getParent();
		}
		note.performClick();
		idle();
		assertNull(findText(page, "The author's note"));
		swipe(reader, -1);
		assertEquals(reader.getString(R.string.lastPageHint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void controllerDrawerGoesToPages() throws Exception {
		Reader reader = open("reader-sample", 0);
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) reader.findViewById(R.id.slidingdrawer);
		reader.findViewById(R.id.handleView).performClick();
		idle();
		assertTrue(drawer.isOpened());
		// thumbnails of the pages, a seek bar over them, the contents (sub-page included)
		Gallery gallery = (Gallery) reader.findViewById(R.id.contents_gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		SeekBar seek = (SeekBar) reader.findViewById(R.id.sliderProgressBar);
		assertEquals(2, seek.getMax());
		reader.findViewById(R.id.contents).performClick();
		idle();
		ListView contents = (ListView) reader.findViewById(R.id.directory_list);
		assertEquals(4, contents.getAdapter().getCount());
		assertEquals("Chapter Two", contents.getAdapter().getItem(3));
		contents.performItemClick(null, 3, 3);
		idle();
		assertEquals(2, reader.getCurrentPage());
		assertNotNull(findText(screen(reader, 2, 0), "Chapter Two."));
		// the seek bar
		reader.findViewById(R.id.handleView).performClick();
		idle();
		seek.setProgress(1);
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		waitFor(() -> reader.getCurrentPage() == 1);
		assertNotNull(findText(screen(reader, 1, 0), "Chapter One."));
		// a tap on the first thumbnail
		reader.findViewById(R.id.handleView).performClick();
		idle();
		View thumb = gallery.getChildAt(0);
		tap(gallery, thumb.getLeft() + thumb.getWidth() / 2f, thumb.getTop() + thumb.getHeight() / 4f);
		waitFor(() -> reader.getCurrentPage() == 0);
		assertEquals(0, reader.getCurrentPage());
		assertNotNull(findText(screen(reader, 0, 0), "The Reader's Sampler"));
	}

	@Test
	public void zoomsAndPans() throws Exception {
		Reader reader = open("reader-sample", 0);
		AbsoluteLayout page = screen(reader, 0, 0);
		// two fingers spread from 100 to 250 px apart: 2.5x
		pinch(page, 100, 250);
		assertEquals(2.5f, page.getScaleX(), 0.01f);
		// spread on: no more than 3x
		pinch(page, 100, 400);
		assertEquals(3f, page.getScaleX(), 0.01f);
		// one finger pans the zoomed page
		drag(page, 200, 300, 150, 260);
		assertEquals(50, page.getScrollX());
		assertEquals(40, page.getScrollY());
		// pinched together: back to 1x, where a drag does not pan
		pinch(page, 300, 50);
		assertEquals(1f, page.getScaleX(), 0.01f);
		assertEquals(0, page.getScrollX());
		drag(page, 200, 300, 150, 260);
		assertEquals(0, page.getScrollX());
	}

	@Test
	public void opensFromTheShelfAndComesBackToTheMark() throws Exception {
		AppTestSupport.server().reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// the enciphered sample book, downloaded from the market's Novels list
		ActivityGroup group = AppTestSupport.boot();
		ListView books = MarketScreens.openNovels(group);
		Activity list = group.getLocalActivityManager().getCurrentActivity();
		View down = MarketScreens.downButton(books, "The Locked Letters");
		MarketScreens.tap(down);
		AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(down.getTag()), 20000);
		// read: the reader deciphers the pages with the shelf's key
		MarketScreens.tap(down);
		Intent open = shadowOf(list).getNextStartedActivity();
		Reader reader = (Reader) AppTestSupport.start(open);
		idle();
		assertEquals(0, reader.getCurrentPage());
		assertNotNull(findText(screen(reader, 0, 0), "First letter."));
		swipe(reader, -1);
		// back: the reader leaves with its page, the shelf keeps it, the next open starts there
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(reader.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
		assertEquals(1, shadowOf(reader).getResultIntent().getIntExtra("defaultBookMark", -1));
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
		MarketScreens.tap(down);
		Reader again = (Reader) AppTestSupport.start(shadowOf(list).getNextStartedActivity());
		idle();
		assertEquals(1, again.getCurrentPage());
		assertNotNull(findText(screen(again, 1, 0), "Second letter."));
	}

	// ---- the book on the shelf, and the reader the shelf starts ----

	private static Reader open(String folder, int next) throws Exception {
		return open(folder, next, null);
	}

	/**
	 * The book of the folder downloaded into the shelf folder, on the shelf with its key (or with
	 * key where one is given) and its mark at next, opened from the shelf tab.
	 */
	private static Reader open(String folder, int next, String key) throws Exception {
		String[] book = install(folder);
		return SampleBook.openFromShelf(book[0], folder, key != null ? key : book[1], next);
	}

	/** Downloads the book of the folder into the shelf folder; returns its file id and key. */
	private static String[] install(String folder) throws Exception {
		ContentServer server = ContentServer.ensureRunning();
		String id = null;
		for (Map<String, String> b : server.records("books")) {
			if (folder.equals(b.get("folder"))) {
				id = b.get("id");
			}
		}
		Map<String, String> user = server.records("users").get(0);
		File dir = new File(StoragePaths.SHELF_DIR + id);
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(http("GET", "action=download&id=" + id, user)));
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			File f = new File(dir, e.getName());
			f.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(f);
			copy(zip, out);
			out.close();
		}
		String answer = new String(http("POST", "action=getDownloadUrl&fileId=" + id, user), "UTF-8");
		String hex = answer.replaceAll(".*\"url\"\\s*:\\s*\"([0-9a-fA-F]+)\".*", "$1");
		return new String[] { id, AesUtil.decryptAes(hex, user.get("key")) };
	}

	private static byte[] http(String method, String query, Map<String, String> user) throws Exception {
		URL url = new URL("http://127.0.0.1:" + ContentServer.PORT + "/api" + (method.equals("GET") ? "?" + query : ""));
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("x-bridefen-agent", "bridefen/1.0.0");
		c.setRequestProperty("x-bridefen-userid", user.get("userId"));
		if (method.equals("POST")) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(query.getBytes("UTF-8"));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(c.getInputStream(), out);
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
	}

	// ---- gestures ----

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/** Drags across the pager from one point to another in ten steps, then lets it settle. */
	private static void drag(Reader reader, float x0, float y0, float x1, float y1) {
		View pager = reader.viewPager;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		idle();
	}

	/** Two fingers on the view, their spacing going from one distance to another. */
	private static void pinch(View v, float from, float to) {
		float cx = 200, cy = 300;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, cx - from / 2, cy));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - from / 2, cy, cx + from / 2, cy));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, cx - to / 2, cy, cx + to / 2, cy));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				cx - to / 2, cy, cx + to / 2, cy));
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, cx - to / 2, cy));
		idle();
	}

	/** One finger moved across the view in ten steps. */
	private static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, x0, y0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10));
		}
		v.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, x1, y1));
		idle();
	}

	/** A touch event with one pointer per pair of coordinates. */
	private static MotionEvent event(long downTime, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A tap at a point of a view. */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A swipe across the pager: direction -1 to the left (the next page), +1 to the right. */
	private static void swipe(Reader reader, int direction) {
		float w = reader.viewPager.getWidth();
		float y = reader.viewPager.getHeight() / 2f;
		drag(reader, w * (direction < 0 ? 0.9f : 0.1f), y, w * (direction < 0 ? 0.1f : 0.9f), y);
	}

	private static void swipeUp(Reader reader) {
		float x = reader.viewPager.getWidth() / 2f;
		float h = reader.viewPager.getHeight();
		drag(reader, x, h * 0.9f, x, h * 0.1f);
	}

	// ---- what the pages show ----

	/** The design page (768x1024) scaled to the screen and centred. */
	private static float zoom(Reader reader) {
		return Math.min(width(reader) / 768f, reader.getResources().getDisplayMetrics().heightPixels / 1024f);
	}

	private static int left(Reader reader) {
		return (int) ((width(reader) - 768 * zoom(reader)) / 2);
	}

	private static int width(Reader reader) {
		return reader.getResources().getDisplayMetrics().widthPixels;
	}

	private static AbsoluteLayout screen(Reader reader, int page, int screen) {
		return (AbsoluteLayout) pages(reader).get(page).getChildAt(screen);
	}

	@SuppressWarnings("unchecked")
	private static List<ScrollLayout> pages(Reader reader) {
		return (List<ScrollLayout>) ((ViewListAdapter) reader.viewPager.getAdapter()).getViews();
	}

	private static TextView findText(View v, String text) {
		for (TextView c : AppTestSupport.find(v, TextView.class)) {
			if (c.getText().toString().contains(text)) {
				return c;
			}
		}
		return null;
	}
}
