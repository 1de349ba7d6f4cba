/*
 * Checks the start sequence twice: a full first open creates a user with a token, and a second
 * launch shows a progress dialog, hands over to PaperReader, adds no user record on the server and
 * keeps the same uid.
 */
package com.bridefen.android.vcpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bridefen.android.AppConfig;
import com.bridefen.android.models.User;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: a first start makes and stores a user; a later one refreshes that user's session. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void firstStartMakesTheUser_laterStartRefreshesIt() {
		PaperJobs.open().finish();
		User made = AppConfig.getUser(RuntimeEnvironment.getApplication());
		assertNotNull(made.getToken());
		// The count after the first start; the second start must reuse that record, not add one.
		int users = AppTestSupport.server().records("users").size();

		Activity start = PaperJobs.launch();
		// The dialog is already showing when launch returns, before the handover to the reader.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(PaperReader.class.getName(),
				AppTestSupport.waitForStart(start, 20000).getComponent().getClassName());
		assertEquals(users, AppTestSupport.server().records("users").size());
		assertEquals(made.getUid(), AppConfig.getUser(RuntimeEnvironment.getApplication()).getUid());
	}
}
