/*
 * Launches StartPaperActivity and takes the activity it starts as a PaperReader. It waits until
 * the reader's page state has book info with at least one item and its window shows some text. It
 * then prints the page number, counted from one, and the visible texts.
 */
package com.bridefen.android;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridefen.android.pad.test.StartPaperActivity;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.android.vcpaper.PaperReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The paper reader's start under Robolectric (its host here): starts the content-server stand-in
 * and the manifest's launcher entry StartPaperActivity, and prints the screens it shows with their
 * visible texts: the loading screen, then the paper reader once its news are in. Run:
 * mvn -q test -Dtest=StartPaper -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartPaper {

	@Test
	public void start() {
		AppTestSupport.server();
		Activity start = AppTestSupport.launch(StartPaperActivity.class.getName());
		System.out.println("Screen: " + start.getClass().getName() + " (loading the user)");
		final PaperReader reader = (PaperReader) AppTestSupport.start(AppTestSupport.waitForStart(start, 20000));
		// Book info alone is not enough, because the page's text views can still be empty. The
		// wait also needs some visible text before anything is printed, with 20000 ms allowed.
		AppTestSupport.waitUntil(() -> reader.pageState.getBookInfo() != null && reader.pageState.getBookInfo().getCount() > 0
				&& texts(reader.getWindow().getDecorView(), new StringBuilder()).length() > 0, 20000);
		// getCurrentPage is zero-based, hence the +1.
		System.out.println("Screen: " + reader.getClass().getName() + " page " + (reader.getCurrentPage() + 1) + "\n  texts:"
				+ texts(reader.getWindow().getDecorView(), new StringBuilder()));
	}

	private static StringBuilder texts(View v, StringBuilder out) {
		for (TextView t : AppTestSupport.find(v, TextView.class)) {
			// Only the view's own visibility is checked, not its ancestors' as in StartApp. A
			// visible text inside a hidden parent is still printed.
			if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0) {
				out.append(" [").append(t.getText()).append(']');
			}
		}
		return out;
	}
}
