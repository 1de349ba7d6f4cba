package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
		return AppTestSupport.start(AppTestSupport.launcherEntry(StartPaperActivity.class.getName()));
	}

	/**
	 * Launches on a fresh copy of the stand-in's data, follows the start to the reader and waits
	 * until its front page shows the news.
	 */
	static PaperReader open() {
		AppTestSupport.server().reset();
		Activity start = launch();
		Intent intent = AppTestSupport.waitForStart(start, 20000);
		assertEquals(PaperReader.class.getName(), intent.getComponent().getClassName());
		assertEquals("singlenews", intent.getStringExtra("rootPath"));
		assertTrue(start.isFinishing());
		final PaperReader reader = (PaperReader) AppTestSupport.start(intent);
		AppTestSupport.waitUntil(() -> text(reader, HOME_1) != null && text(reader, WORLD_1) != null, 20000);
		return reader;
	}

	/** The shown TextView of the activity (or a popup) whose text is s, or null. */
	static TextView text(Activity a, String s) {
		for (View root : roots(a)) {
			for (TextView t : AppTestSupport.find(root, TextView.class)) {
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
}
