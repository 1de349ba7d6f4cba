/*
 * Drives CommonActivity through its dialogs. It advances the main looper by the configured delay
 * to show the confirm dialog, then checks that notice OK only closes its dialog, that alert OK
 * finishes the activity, and that an "exit_app" broadcast finishes it too.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** CommonActivity: the confirm dialog after its delay, its alert and notice helpers, and the app's exit broadcast, which PaperReader sends. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

	/**
	 * Goes through AppTestSupport.start so services started on create are run and the activity is
	 * tracked.
	 */
	private static CommonActivity start() {
		return (CommonActivity) AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class));
	}

	@Test
	public void confirmShowsAfterDelay_exitBroadcastFinishes() {
		CommonActivity activity = start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The looper clock advances exactly the delay from the resource, parsed as milliseconds;
		// before that no dialog exists.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(activity.getString(StringKeys.confirmDelay))));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		// The message is the three strings joined by blank lines.
		assertEquals(activity.getString(StringKeys.confirmMessage) + "\n\n" + activity.getString(StringKeys.confirmDetail)
				+ "\n\n" + activity.getString(StringKeys.confirmNote),
				((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertFalse(confirm.isShowing());

		// Delivery runs on the main looper, so the activity is finishing only after the idle.
		activity.sendBroadcast(new Intent("exit_app"));
		AppTestSupport.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noticeOkOnlyCloses_alertOkFinishes() {
		CommonActivity activity = start();
		activity.showNotice("n");
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(StringKeys.dialogTitle), shadowOf(notice).getTitle().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertFalse(notice.isShowing());
		assertFalse(activity.isFinishing());

		// Unlike the notice, the alert's OK also finishes the activity.
		activity.showAlertWithTitle("a", "t");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
		assertTrue(activity.isFinishing());
	}
}
