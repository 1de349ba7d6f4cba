/*
 * Runs the launcher's boot against the server and checks how it ends. A new install gets a uid the
 * server records, and a saved user logs in again. A refused login is toasted, a newer version or a
 * notice appears as a dialog, and having no network gives a toast. In every case but the version
 * check, the launcher then opens MyActivityGroup. The server is reset before and after each test,
 * and the saved user is cleared first.
 */
package com.bridefen.android.phone.bridefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.bridefen.android.AppConfig;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.ui.MyActivityGroup;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The boot from the launcher: user, version check, notice, offline. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Resetting first keeps a version or notice set by another test from changing this boot.
		AppTestSupport.server().reset();
		// Without a saved user, each test boots as a fresh install unless it saves a user itself.
		AppConfig.clearUser(app);
	}

	@After
	public void tearDown() {
		AppTestSupport.server().reset();
	}

	@Test
	public void launcherShowsMain() {
		Activity a = AppTestSupport.launch();
		assertTrue(a instanceof BrideFenPhoneActivity);
		assertNotNull(a.findViewById(R.id.bridefen_phone_boot));
	}

	@Test
	public void newInstallCreatesUserThenOpensGroupOnFirstTab() {
		Activity launcher = AppTestSupport.launch();
		Intent next = AppTestSupport.waitForStart(launcher, 20000);
		assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
		// The group is asked for its first tab, page "0", and the launcher finishes after starting
		// it.
		assertEquals("0", next.getStringExtra("PAGEID"));
		assertTrue(launcher.isFinishing());
		String uid = AppConfig.loadUser(app).getUid();
		assertNotNull(uid);
		// The uid saved locally must match one in the server's users records.
		assertTrue(AppTestSupport.server().records("users").stream().anyMatch(u -> uid.equals(u.get("uid"))));
	}

	@Test
	public void knownUserLogsInAgain() {
		// saveReaderUser stores a user the server accepts, so the login fills
		// MyApplication.currentUser with the server's id and key.
		AppTestSupport.saveReaderUser();
		AppTestSupport.waitForStart(AppTestSupport.launch(), 20000);
		assertEquals("1001", MyApplication.currentUser.getUserId());
		assertEquals("k7d2m9q4x1c8v5b3", MyApplication.currentUser.getKey());
	}

	@Test
	public void refusedLoginToastsTheServersCodeThenOpensGroup() {
		User saved = new User();
		saved.setName("reader");
		// The password doesn't match, so the server refuses the login. The boot toasts the
		// net_info_userpassword_error_411 text and still opens the group.
		saved.setPassword("not-the-hash");
		AppConfig.saveUser(app, saved);
		Activity launcher = AppTestSupport.launch();
		AppTestSupport.waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.net_info_userpassword_error_411)), 20000);
		Intent next = AppTestSupport.waitForStart(launcher, 10000);
		assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newerVersionShowsUpdateDialog() {
		// The version after the slash is newer, so the dialog text is version_new followed by
		// "9.1.0".
		AppTestSupport.server().setConfig("version", "bridefen/9.1.0");
		AppTestSupport.launch();
		Dialog d = waitForDialog();
		assertEquals(app.getString(R.string.version_new) + "9.1.0", text(d, R.id.message));
	}

	@Test
	public void noticeDialogThenGroup() {
		AppTestSupport.server().setConfig("notice", "Shop closed on Sunday");
		Activity launcher = AppTestSupport.launch();
		Dialog d = waitForDialog();
		assertEquals("Shop closed on Sunday", text(d, R.id.message));
		// Pressing the notice's positive button lets the boot go on to the group.
		d.findViewById(R.id.positiveButton).performClick();
		Intent next = AppTestSupport.waitForStart(launcher, 10000);
		assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void offlineToastsThenOpensGroup() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the toast is expected right after launch, before any wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity launcher = AppTestSupport.launch();
		assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
		Intent next = AppTestSupport.waitForStart(launcher, 10000);
		assertEquals(MyActivityGroup.class.getName(), next.getComponent().getClassName());
	}

	private static Dialog waitForDialog() {
		// Waits up to 20000 ms for a latest dialog that is both present and showing.
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
