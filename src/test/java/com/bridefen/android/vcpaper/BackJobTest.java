/*
 * Checks back handling in two readers: the default one finishes with RESULT_OK on the first back.
 * One started with rootPath "news" first closes an open article and then broadcasts "exit_app".
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.layout.BaseLayoutView;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Back on a news page leaves the reader; elsewhere it first closes the popup. */
@RunWith(RobolectricTestRunner.class)
public class BackJobTest {

	@Test
	public void backOnNewsPageLeaves_elsewhereClosesPopupThenExitsApp() {
		PaperReader reader = PaperJobs.open();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// true means the reader handled the key itself.
		assertTrue(reader.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		assertTrue(reader.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
		// The shelf's books keep the reader's own mode after the paper's asset pages.
		assertEquals(Integer.parseInt(reader.getString(StringKeys.textSize)), AppConfig.textSize);

		// A reader opened with another root: back closes the open article, then asks the app to exit.
		Intent other = new Intent(RuntimeEnvironment.getApplication(), PaperReader.class).putExtra("rootPath", "news");
		// Started through AppTestSupport so pump tracks it; the first reader, already finishing,
		// is destroyed on the next pump.
		PaperReader second = (PaperReader) AppTestSupport.start(other);
		AppTestSupport.waitUntil(() -> PaperJobs.text(second, PaperJobs.HOME_1) != null, 20000);
		PaperJobs.tapOver(second, PaperJobs.text(second, PaperJobs.HOME_1));
		assertTrue(BaseLayoutView.popupWindow.isShowing());
		// The first back only closes the article popup.
		second.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertFalse(BaseLayoutView.popupWindow.isShowing());
		assertFalse(second.isFinishing());
		second.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the most recent broadcast is checked, since earlier ones from the run stay in the
		// list.
		assertEquals("exit_app", sent.get(sent.size() - 1).getAction());
	}
}
