/*
 * Exercises the shelf's download, payment, open, delete and drag-reorder paths on a booted app,
 * with card state and free space faked per test. setUp wipes the app directory and mounts a roomy
 * card. shelve and halfDownloaded then seed database rows and files the way an earlier run would
 * have left them. Two local HttpServer helpers shape network timing: stalling serves a partial
 * range and then holds, while door delays one API call and releases a download in metered parts.
 * Tests wait on database rows, toasts or cover views, and tearDown pauses the activity group so
 * that no progress tick carries into the next test.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.AppConfig;
import com.bridefen.android.api.ApiClient;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.FileOperations;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.MarketScreens;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.ShelfGrid;
import com.bridefen.android.testsupport.AppTestSupport;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** Download, pay, shelf, open and delete, each from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

	private Application app;
	private DBAccess db;
	/**
	 * Kept only so that tearDown can pause whatever boot started; it stays null in tests that
	 * never boot.
	 */
	private ActivityGroup group;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The shared server is reset so that state left by one test cannot answer calls in the
		// next.
		AppTestSupport.server().reset();
		AppConfig.clearUser(app);
		// A device with a mounted, empty card with room on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Deleting the app directory removes shelf folders, temp files and downloads from earlier
		// tests, so existence checks start false.
		FileOperations.deleteRecursively(new File(StoragePaths.APP_DIR));
		new File(StoragePaths.ROOT_DIR).mkdirs();
		// The card is registered with 100000 blocks total, free and available. The
		// refused-download test overwrites this with 0 free to trigger the no-space path.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		db = new DBAccess(app);
	}

	@After
	public void tearDown() throws Exception {
		// Leaving the app pauses the shelf, which ends its progress ticks (one may still be due).
		if (group != null) {
			// Pausing through the LocalActivityManager reaches the shelf inside the group, which
			// is the screen whose progress ticks must end.
			group.getLocalActivityManager().dispatchPause(false);
			// The real-time sleep lets a tick that was already due come round, and idle then runs
			// whatever it posted while the shelf is paused.
			Thread.sleep(1100);
			AppTestSupport.idle();
		}
	}

	private ActivityGroup boot() {
		// Assigning group here is what arms tearDown for this test.
		return group = AppTestSupport.boot();
	}

	private void waitForToast(int text) {
		// Polls for up to 20 seconds until a toast with exactly that resource's text has been
		// shown at any point, not only the latest one.
		AppTestSupport.waitUntil(() -> ShadowToast.showedToast(app.getString(text)), 20000);
	}

	/** A shelf row as a download from the market leaves it (file id = book id). */
	private void shelve(int id, int unzipped, int index) {
		Book b = new Book();
		b.setId(id);
		b.setName("Book " + id);
		BookFile f = new BookFile();
		f.setId(id);
		b.setFiles(new ArrayList<BookFile>(Arrays.asList(f)));
		// The empty string and the unzipped flag are passed as given. Only unzipped == 1 gets a
		// folder under SHELF_DIR, which is the state the shelf treats as readable.
		db.addShelfItem(b, "", unzipped, index);
		if (unzipped == 1) {
			new File(StoragePaths.SHELF_DIR + id).mkdirs();
		}
	}

	/** A download of book id that stopped half way in an earlier run: its task row and temp file; the zip. */
	private byte[] halfDownloaded(int id) throws Exception {
		// The shared server is started before the fixed address below is opened, which is the same
		// address door forwards to.
		AppTestSupport.server();
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8765/api?action=download&id=" + id).openConnection();
		http.setRequestProperty("x-bridefen-agent", "test");
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (InputStream in = http.getInputStream()) {
			in.transferTo(zip);
		}
		// The whole zip is fetched so that the caller can compare sizes against it or serve it
		// again.
		byte[] all = zip.toByteArray();
		new File(StoragePaths.DOWNLOAD_DIR).mkdirs();
		// Only the first half is written. With a 1001-byte zip, all.length / 2 gives 500 bytes in
		// id.temp.
		try (FileOutputStream out = new FileOutputStream(StoragePaths.DOWNLOAD_DIR + id + ".temp")) {
			out.write(all, 0, all.length / 2);
		}
		// The task row records total all.length and downloaded all.length / 2, matching the temp
		// file. Its status of 1 is the same value a paused task is checked for later.
		db.addDownloadTask(new DownloadTask(id, "Book " + id, "", all.length, all.length / 2, 1));
		return all;
	}

	/**
	 * A download server for a running download: it answers a range of zip with its first 100 bytes,
	 * then holds the connection until release counts down.
	 */
	private static HttpServer stalling(byte[] zip, CountDownLatch release) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Stripping every non-digit from a header like "bytes=500-" leaves the start offset,
			// 500.
			int from = Integer.parseInt(ex.getRequestHeaders().getFirst("range").replaceAll("\\D", ""));
			// For a 1001-byte zip starting at 500, this announces "bytes 500-1000/1001" and a
			// length of 501, although only 100 bytes follow. The client therefore sees a download
			// that is still running.
			ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length);
			ex.sendResponseHeaders(206, zip.length - from);
			ex.getResponseBody().write(zip, from, 100);
			ex.getResponseBody().flush();
			try {
				// The handler holds here until the test counts release down, for at most 20
				// seconds. No more bytes go out, so the client's progress stays fixed at from +
				// 100.
				release.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ex.close();
		});
		server.start();
		return server;
	}

	/**
	 * The stand-in behind a door: each call goes through to it, getDownloadInfo once answer counts
	 * down (asked counts down when it comes). A download comes in parts, up to each percent of
	 * parts, the next one after a release of next.
	 */
	private static HttpServer door(CountDownLatch asked, CountDownLatch answer, int[] parts, Semaphore next) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets other calls go through while one handler sits waiting on answer. The
		// default dispatcher thread would serve them one at a time behind it.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			try {
				// Only a body starting with the getDownloadInfo action is held. Every other
				// request is forwarded at once.
				if (new String(body, StandardCharsets.UTF_8).startsWith("action=getDownloadInfo")) {
					asked.countDown();
					answer.await(20, TimeUnit.SECONDS);
				}
				// Each request is replayed against the shared server with the same path, query,
				// method, first header values and body. The reply is read whole before anything is
				// sent back.
				HttpURLConnection to = (HttpURLConnection) new URL("http://127.0.0.1:8765" + ex.getRequestURI()).openConnection();
				to.setRequestMethod(ex.getRequestMethod());
				ex.getRequestHeaders().forEach((k, v) -> to.setRequestProperty(k, v.get(0)));
				if (body.length > 0) {
					to.setDoOutput(true);
					to.getOutputStream().write(body);
				}
				int code = to.getResponseCode();
				byte[] reply = (code < 400 ? to.getInputStream() : to.getErrorStream()).readAllBytes();
				ex.getResponseHeaders().add("Content-Type", to.getContentType());
				// Content-Range is copied only when the shared server sent one, so ranged resumes
				// keep their offsets.
				if (to.getHeaderField("Content-Range") != null) {
					ex.getResponseHeaders().add("Content-Range", to.getHeaderField("Content-Range"));
				}
				ex.sendResponseHeaders(code, reply.length);
				OutputStream out = ex.getResponseBody();
				int sent = 0;
				// Only requests with a query string, which is the form a download URL takes, are
				// metered by parts. Bodied API calls have no query and go out whole as { 100 }.
				for (int p : ex.getRequestURI().getQuery() != null ? parts : new int[] { 100 }) {
					// Each pass sends up to p percent. With 1000 bytes and parts 10, 40, 70, 100
					// it writes 100, 300, 300 and 300 bytes.
					out.write(reply, sent, reply.length * p / 100 - sent);
					out.flush();
					sent = reply.length * p / 100;
					if (sent < reply.length) {
						// The handler waits for one permit before each later part. tryAcquire's
						// result is ignored, so after 20 seconds the next part goes out anyway.
						next.tryAcquire(20, TimeUnit.SECONDS);
					}
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ex.close();
		});
		server.start();
		return server;
	}

	private static ShelfGrid grid(int page) {
		// gridPages holds one grid per shelf page, and the cast assumes that each entry is a
		// ShelfGrid.
		return (ShelfGrid) LauncherState.gridPages.get(page);
	}

	@Test
	public void downloadFreeBook() throws Exception {
		ListView books = MarketScreens.openNovels(boot());
		final View down = MarketScreens.downButton(books, "The Quiet Harbor");
		// The button's tag tracks the book's state: 0 before the tap and 1 once the book is
		// shelved and unpacked.
		assertEquals(0, down.getTag());
		MarketScreens.tap(down);
		AppTestSupport.waitUntil(() -> Integer.valueOf(1).equals(down.getTag()), 20000);
		// The key the download stores must be 128 characters long; only its length is checked.
		assertEquals(128, db.queryShelfKey("1").length());
		assertTrue(new File(StoragePaths.SHELF_DIR + "1/content.opf").isFile());
		assertEquals(0, db.queryDownloadTasks().size());
		assertEquals(1, db.queryUpzipShelf().size());
	}

	@Test
	public void downloadRefusedOnFullCardAtLimitAndWhenShelved() throws Exception {
		View down = MarketScreens.downButton(MarketScreens.openNovels(boot()), "The Quiet Harbor");
		// With zero free and available blocks, the tap must stop at the no-space toast before
		// anything is queued.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
		MarketScreens.tap(down);
		waitForToast(R.string.down_info_sdcard_no_space);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		List tasks = DownloadTaskManager.getInstance(app).getTasks();
		for (int i = 0; i < 5; i++) {
			// Five running tasks in the manager's own list are enough to hit the download limit.
			// Clearing the list afterwards restores normal starts.
			tasks.add(new DownloadTask(900 + i, "running", "", 10, 0, 0));
		}
		MarketScreens.tap(down);
		waitForToast(R.string.down_info_max_download);
		tasks.clear();
		// A shelved, unpacked book 1 makes the same tap end in the in-shelf toast, and no second
		// row or task is added.
		shelve(1, 1, 0);
		MarketScreens.tap(down);
		waitForToast(R.string.down_inshelf);
		assertEquals(1, db.queryShelf().size());
		assertEquals(0, db.queryDownloadTasks().size());
	}

	@Test
	public void payForPaidBookUnpaid() throws Exception {
		AppTestSupport.saveReaderUser();
		MarketScreens.tap(MarketScreens.downButton(MarketScreens.openNovels(boot()), "The Glass Orchard"));
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.order_group) != null, 20000);
		Dialog order = ShadowDialog.getLatestDialog();
		RadioGroup channels = (RadioGroup) order.findViewById(R.id.order_group);
		// The order dialog offers exactly one payment channel and one content option for this book
		// and reader.
		assertEquals(1, channels.getChildCount());
		assertEquals("vc币支付", ((TextView) channels.getChildAt(0)).getText().toString());
		assertEquals(1, ((RadioGroup) order.findViewById(R.id.order_content)).getChildCount());
		order.findViewById(R.id.positiveButton).performClick();
		// Confirming without enough funds ends in the money_error toast and leaves neither a shelf
		// row for book 5 nor a task.
		waitForToast(R.string.money_error);
		assertNull(db.queryShelfItem("5"));
		assertEquals(0, db.queryDownloadTasks().size());
	}

	@Test
	public void shelfPagesProgressPauseResumeAndSwipe() throws Exception {
		// Books 2 to 10 sit at their own index, and the unfinished book 1 at 11. The shelf lists
		// the highest index first, so book 1 takes the first slot. Page 0 holds books 1 and 10 to
		// 3, and page 1 holds only book 2.
		for (int i = 2; i <= 10; i++) {
			shelve(i, 1, i);
		}
		shelve(1, 0, 11);
		byte[] zip = halfDownloaded(1);
		int total = zip.length;
		Activity shelf = AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		assertEquals(2, LauncherState.gridPages.size());
		GridView page1 = grid(1);
		AppTestSupport.waitUntil(() -> page1.getChildCount() == 9, 10000);
		// Pages always have 9 slots, so page 1's unused slots after book 2 exist but are
		// invisible.
		assertEquals(View.INVISIBLE, page1.getChildAt(1).getVisibility());
		// Book 1, paused at half: its cover shows the progress and the resume button.
		View cover = grid(0).getChildAt(0);
		assertEquals(1, cover.getTag());
		ProgressBar bar = (ProgressBar) cover.findViewById(R.id.progressBar5);
		// The expected value repeats the app's float rounding. With total 1001: 500 / 1001 * 100 =
		// 49.95, so 49.
		assertEquals((int) ((float) (total / 2) / total * 100), bar.getProgress());
		View down = cover.findViewById(R.id.shelf_down);
		assertEquals("down", down.getTag());
		// Resume against a server that sends 100 bytes and stalls: the cover follows the running
		// download.
		String api = ApiClient.baseUrl;
		CountDownLatch release = new CountDownLatch(1);
		HttpServer stalling = stalling(zip, release);
		ApiClient.baseUrl = "http://127.0.0.1:" + stalling.getAddress().getPort() + "/api";
		down.performClick();
		// A click on a paused cover sends the download service a state extra of restart.
		assertEquals("restart", shadowOf(app).peekNextStartedService().getStringExtra("state"));
		// With total 1001: (500 + 100) / 1001 * 100 = 59.94, so the bar must settle at 59 while
		// the stalling server holds.
		int running = (int) ((float) (total / 2 + 100) / total * 100);
		AppTestSupport.waitUntil(() -> bar.getProgress() == running, 10000);
		// Pause: the worker stops, the task is saved paused where it was.
		assertEquals("pause", down.getTag());
		down.performClick();
		// Pausing sends a state extra of pause, and the cover tag goes back to down once the task
		// is saved.
		assertEquals("pause", shadowOf(app).peekNextStartedService().getStringExtra("state"));
		AppTestSupport.idle();
		// The stalled handler is released only after the pause has been handled, so the saved
		// position is the 100 bytes past half and nothing later.
		release.countDown();
		stalling.stop(0);
		DownloadTask paused = (DownloadTask) db.queryDownloadTasks().get(0);
		assertEquals(1, paused.getStatus());
		assertEquals(total / 2 + 100, paused.getDownloaded());
		assertEquals("down", down.getTag());
		// Resume: the rest comes with a Range request, the book is unpacked, the controls go.
		ApiClient.baseUrl = api;
		down.performClick();
		AppTestSupport.waitUntil(() -> db.queryDownloadTasks().isEmpty() && bar.getVisibility() == View.INVISIBLE, 20000);
		assertTrue(new File(StoragePaths.SHELF_DIR + "1/content.opf").isFile());
		// All ten rows now count as unpacked, book 1 included.
		assertEquals(10, db.queryUpzipShelf().size());
		// A fast swipe to the left turns to the second page and lights its dot.
		View layout = shelf.findViewById(R.id.shelf_layout);
		long t = SystemClock.uptimeMillis();
		// The gesture moves 250 pixels left in 50 ms, fast enough to count as a fling to the next
		// page.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 150, 300, 0));
		AppTestSupport.idle();
		assertEquals(1, LauncherState.currentPage);
		ViewGroup dots = (ViewGroup) shelf.findViewById(R.id.shelf_page);
		assertEquals(2, dots.getChildCount());
		// The first page's dot switches to page_point0 and the second's to page_point1, so a dot's
		// drawable shows whether its page is the one in view.
		assertEquals(R.drawable.page_point0, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_point1, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	/** The progress bar of the first cover, or -1 before the page has its covers. */
	private static int firstProgress() {
		View cover = grid(0).getChildAt(0);
		// The first slot may not exist yet while the shelf is still building its covers, so -1
		// lets polls wait through that.
		return cover == null ? -1 : ((ProgressBar) cover.findViewById(R.id.progressBar5)).getProgress();
	}

	@Test
	public void progressOfABookQueuedWhileTheShelfShows() throws Exception {
		ActivityGroup host = boot();
		View down = MarketScreens.downButton(MarketScreens.openNovels(host), "The Quiet Harbor");
		CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
		int[] parts = { 10, 40, 70, 100 };
		Semaphore next = new Semaphore(0);
		HttpServer door = door(asked, answer, parts, next);
		String viaDoor = "http://127.0.0.1:" + door.getAddress().getPort() + "/api";
		ApiClient.baseUrl = viaDoor;
		// Download, then the shelf tab at once: the shelf shows before the market has its answer.
		MarketScreens.tap(down);
		// The market must be holding at getDownloadInfo before the shelf opens, which guarantees
		// that the book is queued while the shelf is already showing.
		assertTrue(asked.await(10, TimeUnit.SECONDS));
		AppTestSupport.openTab(host, AppTestSupport.TAB_SHELF);
		ApiClient.baseUrl = viaDoor; // the download service, started by the shelf, set it anew
		answer.countDown();
		AppTestSupport.waitUntil(() -> db.queryDownloadTasks().size() == 1, 10000);
		int total = ((DownloadTask) db.queryDownloadTasks().get(0)).getTotalSize();
		// The cover's bar follows each part that comes in, and hides once the book is in.
		for (int i = 0; i < 3; i++) {
			// This uses the same arithmetic as the door's split. With total 1001 and 10 percent:
			// 100 bytes, and 100 / 1001 * 100 gives 9.
			int shown = (int) ((float) (total * parts[i] / 100) / total * 100);
			AppTestSupport.waitUntil(() -> firstProgress() == shown, 10000);
			// The next part is released only after the bar has shown this one, so each step is
			// observed in turn.
			next.release();
		}
		// firstProgress() != -1 must hold before the child is dereferenced in the last condition.
		AppTestSupport.waitUntil(() -> db.queryDownloadTasks().isEmpty() && firstProgress() != -1
				&& grid(0).getChildAt(0).findViewById(R.id.progressBar5).getVisibility() == View.INVISIBLE, 20000);
		assertTrue(new File(StoragePaths.SHELF_DIR + "1/content.opf").isFile());
		door.stop(0);
	}

	@Test
	public void openBookAndComeBackToTheSavedMark() throws Exception {
		shelve(1, 1, 0);
		new File(StoragePaths.SHELF_DIR + "1/content.opf").createNewFile();
		// The reader is expected to receive this stored key as its key extra.
		db.updateShelfKey(1, "k1");
		Activity shelf = AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		grid(0).performItemClick(grid(0).getChildAt(0), 0, 0);
		Intent open = shadowOf(shelf).getNextStartedActivity();
		assertEquals("com.bridefen.android.reader.mainfile.Reader", open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("NAME"));
		assertEquals("k1", open.getStringExtra("key"));
		assertEquals("1", open.getStringExtra("CONTENTID"));
		// With no saved mark yet, the next extra starts at 0.
		assertEquals(0, open.getIntExtra("next", -1));
		assertEquals(StoragePaths.APP_DIR, open.getStringExtra("rootPath"));
		assertEquals(MyApplication.currentUser.getUserId(), open.getStringExtra("uid"));
		// The reader finishes on page 7 and hands its extras back with the mark.
		Intent back = new Intent(open).putExtra("defaultBookMark", 7);
		shadowOf(shelf).receiveResult(open, Activity.RESULT_OK, back);
		// Receiving the result stores the mark in the database, and the next launch carries it as
		// next.
		assertEquals(7, db.queryDefaultMark("1"));
		grid(0).performItemClick(grid(0).getChildAt(0), 0, 0);
		assertEquals(7, shadowOf(shelf).getNextStartedActivity().getIntExtra("next", -1));
	}

	@Test
	public void resumeOverATempFileLongerThanTheBookStartsAgain() throws Exception {
		shelve(1, 0, 0);
		byte[] zip = halfDownloaded(1);
		try (FileOutputStream out = new FileOutputStream(StoragePaths.DOWNLOAD_DIR + "1.temp")) {
			// The temp file is overwritten with zip.length + 100 zero bytes, longer than the whole
			// book. The resume must then restart and still end with an unpacked book.
			out.write(new byte[zip.length + 100]);
		}
		AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		grid(0).getChildAt(0).findViewById(R.id.shelf_down).performClick();
		AppTestSupport.waitUntil(() -> db.queryDownloadTasks().isEmpty(), 20000);
		assertTrue(new File(StoragePaths.SHELF_DIR + "1/content.opf").isFile());
	}

	@Test
	public void deleteBookInEditMode() throws Exception {
		shelve(1, 0, 0);
		halfDownloaded(1);
		// A shelf folder, a temp file and a task row together let the check below confirm that
		// deleting clears all three.
		new File(StoragePaths.SHELF_DIR + "1").mkdirs();
		Activity shelf = AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		View delete = grid(0).getChildAt(0).findViewById(R.id.shelf_delete);
		// Delete controls stay hidden until head_edit switches the shelf into edit mode.
		assertEquals(View.GONE, delete.getVisibility());
		shelf.findViewById(R.id.head_edit).performClick();
		AppTestSupport.idle();
		delete = grid(0).getChildAt(0).findViewById(R.id.shelf_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.sure_to_delete), ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		AppTestSupport.waitUntil(() -> !new File(StoragePaths.SHELF_DIR + "1").exists(), 10000);
		assertNull(db.queryShelfItem("1"));
		assertEquals(0, db.queryDownloadTasks().size());
		assertFalse(new File(StoragePaths.DOWNLOAD_DIR + "1.temp").exists());
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		// The emptied slot stays in the 9-slot page but turns invisible.
		assertEquals(View.INVISIBLE, grid(0).getChildAt(0).getVisibility());
	}

	/** Runs the looper for ms; Robolectric can't step an animation of a window's root view (the floating cover). */
	private static void frames(long ms) {
		// The looper is stepped in 20 ms slices, so 1500 ms runs 75 steps.
		for (long done = 0; done < ms; done += 20) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			} catch (ClassCastException e) {
				// ShadowView's AnimationRunner casts the floating cover's parent (a ViewRootImpl) to View.
			}
		}
	}

	/** Long-press at (x, y) of the grid, drag through the points (each held moves times), drop at the last. */
	private static void drag(ShelfGrid g, float x, float y, float[][] path, int moves) {
		long t = SystemClock.uptimeMillis();
		g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The pointer is held for 1500 ms before moving, which turns the press into a drag of the
		// floating cover.
		frames(1500);
		for (float[] p : path) {
			// Each point is held for moves frames. With 12 moves, the cover stays 240 ms at a
			// point, long enough at the edge to turn the page.
			for (int i = 0; i < moves; i++) {
				g.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, p[0], p[1], 0));
				frames(20);
			}
		}
		float[] end = path[path.length - 1];
		g.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end[0], end[1], 0));
		frames(1500);
		AppTestSupport.idle();
	}

	@Test
	public void reorderByDragOnAPageAndAcrossPages() throws Exception {
		for (int i = 1; i <= 10; i++) {
			// Book i sits at index 20 - i, so books 1 to 9 fill page 0 in that order: book 1 at
			// 19, book 2 at 18 and book 3 at 17. Book 10, at 10, is alone on page 1.
			shelve(i, 1, 20 - i);
		}
		AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		ShelfGrid g = grid(0);
		View first = g.getChildAt(0), third = g.getChildAt(2);
		float y = first.getTop() + first.getHeight() / 2f;
		float x1 = first.getLeft() + first.getWidth() / 2f, x3 = third.getLeft() + third.getWidth() / 2f;
		// Book 1 onto book 3 on the first page: the two change places.
		drag(g, x1, y, new float[][] { { x3, y } }, 3);
		// A drop on another cover swaps their indexes. Book 1 takes 17 and book 3 takes 19, so
		// book 3 now leads the page.
		assertEquals(17, db.queryIndexLocation(1));
		assertEquals(19, db.queryIndexLocation(3));
		assertEquals(3, grid(0).getChildAt(0).getTag());
		assertEquals(1, grid(0).getChildAt(2).getTag());
		// Book 3 held at the right edge turns the page, then dropped on book 10 there.
		int w = g.getWidth();
		// Book 3 is now in the first slot, so the drag starts there. Held at the edge, the cover
		// turns to page 1, and the drop at w + x1 lands on book 10 in page 1's first slot.
		drag(grid(0), x1, y, new float[][] { { w - 2, y }, { w + x1, y } }, 12);
		assertEquals(1, LauncherState.currentPage);
		// Across pages the indexes swap the same way: book 3 takes 10 and book 10 takes 19.
		assertEquals(10, db.queryIndexLocation(3));
		assertEquals(19, db.queryIndexLocation(10));
	}

	@Test
	public void dragACoverToTheDeleteZone() throws Exception {
		shelve(1, 1, 1);
		shelve(2, 1, 2);
		AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		View first = grid(0).getChildAt(0);
		// Tags are read rather than assumed, so the test does not depend on which book the shelf
		// puts first.
		int book = (Integer) first.getTag(), other = (Integer) grid(0).getChildAt(1).getTag();
		float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
		// The delete zone is taken as the point 100 pixels above the bottom centre of the screen.
		float[] zone = { LauncherState.screenWidth / 2f, LauncherState.screenHeight - 100 };
		// Into the zone and out again, dropped on its own slot: the book stays.
		drag(grid(0), x, y, new float[][] { zone, { x, y } }, 3);
		assertEquals(book, grid(0).getChildAt(0).getTag());
		assertEquals(2, db.queryShelf().size());
		// Dropped in the zone: gone from the shelf, the database and the card.
		drag(grid(0), x, y, new float[][] { zone }, 3);
		AppTestSupport.waitUntil(() -> !new File(StoragePaths.SHELF_DIR + book).exists(), 10000);
		assertNull(db.queryShelfItem("" + book));
		assertEquals(1, db.queryShelf().size());
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		assertEquals(other, grid(0).getChildAt(0).getTag());
		// After the delete, the remaining book moves up and the second slot turns invisible.
		assertEquals(View.INVISIBLE, grid(0).getChildAt(1).getVisibility());
	}

	@Test
	public void deleteZoneAfterATurnedPage_andOnTheFirstPageWhenAPageGoes() throws Exception {
		for (int i = 1; i <= 11; i++) {
			// Eleven books at indexes 19 to 9 make two pages: books 1 to 9 on the first page, and
			// books 10 and 11 on the second.
			shelve(i, 1, 20 - i);
		}
		Activity shelf = AppTestSupport.openTab(boot(), AppTestSupport.TAB_SHELF);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		View first = grid(0).getChildAt(0);
		int book = (Integer) first.getTag();
		float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
		int w = LauncherState.screenWidth;
		// Held at the right edge, the cover turns the page; dropped in that page's zone, it is deleted.
		drag(grid(0), x, y, new float[][] { { w - 2, y }, { w + w / 2f, LauncherState.screenHeight - 100 } }, 12);
		AppTestSupport.waitUntil(() -> db.queryShelf().size() == 10, 10000);
		assertNull(db.queryShelfItem("" + book));
		assertEquals(1, LauncherState.currentPage);
		// Back on the first page, a delete that leaves one page keeps the first page.
		((ShelfActivity) shelf).scrollLayout.snapToScreen(0);
		AppTestSupport.idle();
		assertEquals(0, LauncherState.currentPage);
		AppTestSupport.waitUntil(() -> grid(0).getChildCount() == 9, 10000);
		drag(grid(0), x, y, new float[][] { { w / 2f, LauncherState.screenHeight - 100 } }, 3);
		AppTestSupport.waitUntil(() -> db.queryShelf().size() == 9, 10000);
		assertEquals(0, LauncherState.currentPage);
		// Nine books fit on one page, so the second page and its dot go, while the current page
		// stays the first.
		assertEquals(1, ((ViewGroup) shelf.findViewById(R.id.shelf_page)).getChildCount());
	}
}
