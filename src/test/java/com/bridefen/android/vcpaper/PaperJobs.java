/*
 * Helpers shared by the reader tests: starting the app as its launcher does, finding shown text,
 * and sending taps and swipes. open resets the server's data, launches the start activity, checks
 * the intent it hands over, starts PaperReader from that intent and waits for headlines, so every
 * test begins from the same data. text and roots search the activity's window and, when one is
 * showing, the static BaseLayoutView.popupWindow. tapOver and swipeGroup work on
 * reader.currentLayout and need the page laid out first.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.pad.test.StartPaperActivity;
import com.bridefen.android.testsupport.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

/** The paper reader as its launcher entry starts it, against the stand-in. */
final class PaperJobs {

	/** News items of the stand-in (data/news.txt). */
	static final String HOME_1 = "The old bridge opens again", HOME_2 = "Market hall to stay open late",
			WORLD_1 = "Ports report a busy spring", WORLD_2 = "Night trains return";

	private PaperJobs() {
	}

	/** The manifest's launcher entry StartPaperActivity, brought up as the home screen does. */
	static Activity launch() {
		return AppTestSupport.launch(StartPaperActivity.class.getName());
	}

	/**
	 * Launches on a fresh copy of the stand-in's data, follows the start to the reader and waits
	 * until its front page shows the news.
	 */
	static PaperReader open() {
		// Resetting first gives each test the same data, which StartJobTest's count of user
		// records depends on.
		AppTestSupport.server().reset();
		Activity start = launch();
		// Waits up to 20 s for the start activity to fire its next intent and returns that intent.
		Intent intent = AppTestSupport.waitForStart(start, 20000);
		assertEquals(PaperReader.class.getName(), intent.getComponent().getClassName());
		assertEquals("singlenews", intent.getStringExtra("rootPath"));
		// The start activity must hand over and finish, not stay under the reader.
		assertTrue(start.isFinishing());
		final PaperReader reader = (PaperReader) AppTestSupport.start(intent);
		AppTestSupport.waitUntil(() -> text(reader, HOME_1) != null && text(reader, WORLD_1) != null, 20000);
		return reader;
	}

	/** The shown TextView of the activity (or a popup) whose text is s, or null. */
	static TextView text(Activity a, String s) {
		// The window comes before the popup in roots, so a match in the window wins.
		for (View root : roots(a)) {
			for (TextView t : AppTestSupport.find(root, TextView.class)) {
				// isShown makes hidden views count as absent; contentEquals compares characters,
				// so styled text matches too.
				if (t.isShown() && s.contentEquals(t.getText())) {
					return t;
				}
			}
		}
		return null;
	}

	/** The activity's window and the popup windows shown over it. */
	static List<View> roots(Activity a) {
		List<View> roots = new ArrayList<View>();
		roots.add(a.getWindow().getDecorView());
		if (com.bridefen.android.reader.layout.BaseLayoutView.popupWindow != null
				&& com.bridefen.android.reader.layout.BaseLayoutView.popupWindow.isShowing()) {
			roots.add(com.bridefen.android.reader.layout.BaseLayoutView.popupWindow.getContentView());
		}
		return roots;
	}

	/** Taps the click overlay laid over a page element's view. */
	static void tapOver(PaperReader reader, View element) {
		// Window locations are only meaningful once the element has been laid out.
		AppTestSupport.waitUntil(() -> element.isLaidOut(), 5000);
		View target = null;
		ViewGroup page = reader.currentLayout;
		int[] at = new int[2];
		element.getLocationInWindow(at);
		for (View v : AppTestSupport.find(page, View.class)) {
			int[] o = new int[2];
			v.getLocationInWindow(o);
			// Only views of exactly class View with a click listener are taken, and only when
			// their bounds cover the element's top-left corner; e.g. an overlay at (0,100) of
			// 300x200 covers an element at (20,150). The last such view found wins.
			if (v.getClass() == View.class && v.hasOnClickListeners() && o[0] <= at[0] && o[1] <= at[1]
					&& o[0] + v.getWidth() > at[0] && o[1] + v.getHeight() > at[1]) {
				target = v;
			}
		}
		target.performClick();
		AppTestSupport.idle();
	}

	/** Swipes the front page's group to the left; returns its touch overlay (a new one). */
	static View swipeGroup(PaperReader reader) {
		View group = PaperJobs.text(reader, PaperJobs.WORLD_1);
		int[] at = new int[2];
		group.getLocationInWindow(at);
		View overlay = null;
		// The exact-class check skips ImageView subclasses; the last plain ImageView in the page
		// is taken as the touch overlay.
		for (ImageView v : AppTestSupport.find(reader.currentLayout, ImageView.class)) {
			if (v.getClass() == ImageView.class) {
				overlay = v;
			}
		}
		// A leftward drag of 180 px, 5 px below the group's top: from 200 to 20 px right of its
		// left edge, through 110 at the midpoint.
		float y = at[1] + 5, from = at[0] + 200, to = at[0] + 20;
		long t = SystemClock.uptimeMillis();
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
		overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
		AppTestSupport.idle();
		// The swipe replaces the overlay, so it is looked up again after the looper has run.
		for (ImageView v : AppTestSupport.find(reader.currentLayout, ImageView.class)) {
			if (v.getClass() == ImageView.class) {
				overlay = v;
			}
		}
		return overlay;
	}
}
