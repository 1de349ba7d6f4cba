/*
 * Exercises the Setting tab's screens from the launcher: login and its errors, registration
 * checks, password change and logout, third-party sign-in, the share-network switches, help, and
 * the About screen's dial and shake. settingTab resets the server, boots and opens the tab, and it
 * must run first in each test because it sets the group that current() reads. click and logIn
 * return whichever screen is current after the main thread goes idle. Provider sign-in is
 * simulated by signInOnProviderPage, which feeds a redirect URL to the auth web view's client.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.AppConfig;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.share.FrameAuthoActivity;
import com.bridefen.android.testsupport.AppTestSupport;
import com.bridefen.share.WeiboShare;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The Setting tab's jobs: login, register, account, third-party login, share settings, help, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	/**
	 * Set by settingTab. Each test replaces it with its own booted app.
	 */
	private ActivityGroup group;

	private Activity settingTab() {
		AppTestSupport.server().reset();
		group = AppTestSupport.boot();
		return AppTestSupport.openTab(group, AppTestSupport.TAB_SETTING);
	}

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Returns the screen current after the click, which may be a newly opened one.
	 */
	private Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		AppTestSupport.idle();
		return current();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in from the login screen and waits for the screen that called it. */
	private Activity logIn(Activity login, String name, String password) {
		type(login, R.id.login_user_name, name);
		type(login, R.id.login_user_password, password);
		click(login, R.id.login_submit);
		// The login screen is left only after a successful server response. Errors keep it
		// current.
		AppTestSupport.waitUntil(() -> current() != login, 15000);
		return current();
	}

	@Test
	public void loginRefusesEmptyFieldsShowsServerErrorAndLogsIn() {
		// While no one is logged in, the account item opens LoginActivity.
		Activity login = click(settingTab(), R.id.setting_item_account);
		assertTrue(login instanceof LoginActivity);
		click(login, R.id.login_submit);
		assertEquals(login.getString(R.string.account_edit_null), ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_user_name, "reader");
		type(login, R.id.login_user_password, "wrong1");
		click(login, R.id.login_submit);
		// A wrong password gets an error code back from the server. Its message arrives as a toast
		// once the request ends, and the login screen stays.
		AppTestSupport.waitUntil(() -> login.getString(R.string.net_info_userpassword_error_411)
				.equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertSame(login, current());

		type(login, R.id.login_user_password, "123456");
		click(login, R.id.login_submit);
		AppTestSupport.waitUntil(() -> current() instanceof SettingActivity, 15000);
		assertEquals(login.getString(R.string.toast_login_succeed), ShadowToast.getTextOfLatestToast());
		// The logged-in user is kept in MyApplication.currentUser.
		assertEquals("reader", MyApplication.currentUser.getName());
	}

	@Test
	public void registerChecksEveryFieldThenRegistersAndShowsTheSettingTab() {
		Activity reg = click(click(settingTab(), R.id.setting_item_account), R.id.login_register);
		assertTrue(reg instanceof RegisterActivity);
		// Each row holds name, mail, password, confirmation and the name of the expected string
		// resource. The rows test one rule each, in the order the screen checks them.
		String[][] refused = {
				{ "newbie", "", "secret1", "secret1", "account_edit_null" },
				{ "newbie", "not-a-mail", "secret1", "secret1", "toast_mail_format_mistake" },
				{ "newbie", "newbie@example.com", "short", "short", "account_pwd_limit" },
				{ "newbie", "newbie@example.com", "secret1", "secret2", "account_pwd_differ" } };
		for (String[] f : refused) {
			type(reg, R.id.register_name, f[0]);
			type(reg, R.id.register_mail, f[1]);
			type(reg, R.id.register_pwd, f[2]);
			type(reg, R.id.register_pwd_confirm, f[3]);
			click(reg, R.id.register_btn);
			// Turns the resource name into its id, so the table can hold names instead of R
			// constants.
			int msg = reg.getResources().getIdentifier(f[4], "string", reg.getPackageName());
			assertEquals(reg.getString(msg), ShadowToast.getTextOfLatestToast());
			assertSame(reg, current());
		}
		// After the last refusal, a mismatch, the confirmation field is empty. So only that field
		// is typed again below.
		assertEquals("", ((EditText) reg.findViewById(R.id.register_pwd_confirm)).getText().toString());

		type(reg, R.id.register_pwd_confirm, "secret1");
		click(reg, R.id.register_btn);
		AppTestSupport.waitUntil(() -> current() instanceof SettingActivity, 15000);
		assertEquals(reg.getString(R.string.toast_register_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals("newbie", MyApplication.currentUser.getName());
	}

	@Test
	public void accountChangesPasswordThenLogsOutAfterConfirm() {
		Activity setting = logIn(click(settingTab(), R.id.setting_item_account), "reader", "123456");
		Activity account = click(setting, R.id.setting_item_account);
		assertTrue(account instanceof AccountActivity);
		String shown = ((TextView) account.findViewById(R.id.login_name)).getText().toString();
		assertTrue(shown, shown.contains("reader"));

		Activity change = click(account, R.id.account_change_password);
		// The change-password screen comes with the user's name already filled in.
		assertEquals("reader", ((EditText) change.findViewById(R.id.change_pwd_name)).getText().toString());
		type(change, R.id.change_pwd_old, "123456");
		type(change, R.id.change_pwd_new, "654321");
		type(change, R.id.change_pwd_confirm, "654321");
		click(change, R.id.change_pwd_btn);
		// A successful change returns to AccountActivity with a toast.
		AppTestSupport.waitUntil(() -> current() instanceof AccountActivity, 15000);
		assertEquals(change.getString(R.string.toast_change_pwd_succeed), ShadowToast.getTextOfLatestToast());

		Activity shownAccount = current();
		click(shownAccount, R.id.account_logout);
		// Logout asks first. The dialog's message and positive button are its own views.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(shownAccount.getString(R.string.dialog_logout),
				((TextView) confirm.findViewById(R.id.message)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		AppTestSupport.waitUntil(() -> current() instanceof SettingActivity, 15000);
		assertEquals(shownAccount.getString(R.string.toast_logout_succeed), ShadowToast.getTextOfLatestToast());
		// The guest the logout signed in is the current user, not the signed-out account.
		assertEquals(AppConfig.loadUser(shownAccount).getUid(), MyApplication.currentUser.getUid());
		// The guest user after logout still has a non-empty uid.
		assertTrue(MyApplication.currentUser.getUid().length() > 0);

		Activity login = click(current(), R.id.setting_item_account);
		assertTrue(login instanceof LoginActivity);
		// Only the new password from the change above logs in.
		assertTrue(logIn(login, "reader", "654321") instanceof SettingActivity);
		assertEquals("reader", MyApplication.currentUser.getName());
	}

	/** What the provider's sign-in page does once the user signs in: it loads the redirect. */
	static void signInOnProviderPage(Activity screen, int webViewId, String redirect) {
		WebView web = (WebView) screen.findViewById(webViewId);
		// Sign-in must have started by loading an https provider page. The failure message shows
		// the URL.
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://"));
		// The redirect is handed to the WebViewClient's onPageStarted, which is where the auth
		// screen reads the result.
		shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
		AppTestSupport.idle();
	}

	@Test
	public void sinaWeiboLoginAuthorizesReadsTheUserAndBindsOnTheServer() {
		Activity login = click(settingTab(), R.id.setting_item_account);
		LinearLayout third = (LinearLayout) login.findViewById(R.id.login_third_layout);
		// The login screen shows only one third-party button.
		assertEquals(1, third.getChildCount());
		third.getChildAt(0).performClick();
		AppTestSupport.idle();
		Activity autho = current();
		assertTrue(autho instanceof FrameAuthoActivity);

		signInOnProviderPage(autho, R.id.share_autho_webview,
				login.getString(R.string.sinaRedirectUri) + "#access_token=sina-t1&expires_in=3600&uid=1985000777");
		AppTestSupport.waitUntil(() -> current() instanceof SettingActivity, 15000);
		assertEquals(login.getString(R.string.toast_login_succeed), ShadowToast.getTextOfLatestToast());
		// The third-party name is "weibo_" followed by the uid. The uid is also the user's open
		// id.
		assertEquals("weibo_1985000777", MyApplication.currentUser.getThirdPartyName());
		assertEquals("1985000777", MyApplication.currentUser.getOpenId());
	}

	@Test
	public void shareSettingsListTheNetworksSwitchOnAuthorizesSwitchOffSignsOut() {
		Activity shares = click(settingTab(), R.id.setting_item_share);
		assertTrue(shares instanceof ShareSettingActivity);
		LinearLayout rows = (LinearLayout) shares.findViewById(R.id.setting_share_layout);
		// The order of the rows on the screen, each checked against the string resource of the
		// same name.
		String[] names = { "WEIBO_SINA", "WEIBO_TQQ", "WEIBO_RENREN", "WEIBO_FACEBOOK" };
		assertEquals(names.length, rows.getChildCount());
		for (int i = 0; i < names.length; i++) {
			int id = shares.getResources().getIdentifier(names[i], "string", shares.getPackageName());
			assertEquals(shares.getString(id),
					((TextView) rows.getChildAt(i).findViewById(R.id.share_setting_name)).getText().toString());
		}
		CompoundButton sina = (CompoundButton) rows.getChildAt(0).findViewById(R.id.share_setting_switch);
		// Every network starts switched off after a reset and fresh boot.
		assertFalse(sina.isChecked());

		sina.performClick();
		AppTestSupport.idle();
		Activity autho = current();
		assertTrue(autho instanceof FrameAuthoActivity);
		signInOnProviderPage(autho, R.id.share_autho_webview,
				shares.getString(R.string.sinaRedirectUri) + "#access_token=sina-t2&expires_in=3600&uid=42");
		// A successful authorisation returns to the same share-settings screen.
		AppTestSupport.waitUntil(() -> current() == shares, 15000);
		assertTrue(sina.isChecked());
		// A new WeiboShare restores the stored session, so the token was saved, not just kept by
		// the screen.
		assertTrue(new WeiboShare(shares).restoreSession());

		// Switching off needs no web view: it signs out at once.
		sina.performClick();
		AppTestSupport.idle();
		assertFalse(sina.isChecked());
		// After the switch-off, no stored session can be restored.
		assertFalse(new WeiboShare(shares).restoreSession());
	}

	@Test
	public void helpShowsTheServersHelpPageAndAboutDialsThePhoneNumber() throws Exception {
		Activity setting = settingTab();
		Activity help = click(setting, R.id.setting_item_help);
		WebView web = (WebView) help.findViewById(R.id.help_web);
		AppTestSupport.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
		String url = shadowOf(web).getLastLoadedUrl();
		// The help address is http_prefix, then "help/", then channel_code.
		assertEquals(help.getString(R.string.http_prefix) + "help/" + help.getString(R.string.channel_code), url);
		// The same URL is fetched over HTTP, so the test checks that the server really serves the
		// help page.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (Scanner body = new Scanner(page.getInputStream(), "UTF-8")) {
			// The delimiter \A makes the Scanner read the whole body as one token.
			assertTrue(body.useDelimiter("\\A").next().contains("<h2>Help</h2>"));
		}

		help.findViewById(R.id.head_back).performClick();
		AppTestSupport.idle();
		Activity about = click(current(), R.id.setting_item_about);
		assertEquals("Version: 1.0.0", ((TextView) about.findViewById(R.id.about_versions)).getText().toString());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Drains every earlier started intent, so the next one read can only come from the phone
		// tap.
		while (app.getNextStartedActivity() != null) {
		}
		TextView phone = (TextView) about.findViewById(R.id.about_phone);
		phone.performClick();
		Intent dial = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent's data is tel: followed by the number shown on screen.
		assertEquals("tel:" + phone.getText(), dial.getData().toString());
	}

	@Test
	public void aShakeOnAboutTogglesTheLogoWithAVibration_noneAfterLeaving() {
		Activity setting = settingTab();
		SensorManager sensors = (SensorManager) setting.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer has to exist before About opens, so that the screen can register its
		// listener.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		Activity about = click(setting, R.id.setting_item_about);
		View logo = about.findViewById(R.id.about_yinren);
		int shown = logo.getVisibility();
		// An event with x at 20 and z at 9.8, earth's gravity.
		SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] { 20, 0, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(shake);
		AppTestSupport.idle();
		assertTrue(logo.getVisibility() != shown);
		Vibrator vibrator = (Vibrator) about.getSystemService(Context.VIBRATOR_SERVICE);
		// Each shake vibrates for 200 ms.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		shadowOf(sensors).sendSensorEventToListeners(shake);
		AppTestSupport.idle();
		// A second shake toggles the logo back.
		assertEquals(shown, logo.getVisibility());

		about.findViewById(R.id.head_back).performClick();
		AppTestSupport.idle();
		shadowOf(sensors).sendSensorEventToListeners(shake);
		AppTestSupport.idle();
		// Once About is left, shakes no longer change the logo.
		assertEquals(shown, logo.getVisibility());
	}

	@Test
	public void aRefusedOrFailedSignInLeavesTheNetworkOff() {
		Activity shares = click(settingTab(), R.id.setting_item_share);
		CompoundButton sina = (CompoundButton) ((LinearLayout) shares.findViewById(R.id.setting_share_layout))
				.getChildAt(0).findViewById(R.id.share_setting_switch);
		String redirect = shares.getString(R.string.sinaRedirectUri);

		sina.performClick();
		AppTestSupport.idle();
		Activity autho = current();
		// An error_code without error=access_denied counts as a failure. The auth screen stays
		// open for another try.
		signInOnProviderPage(autho, R.id.share_autho_webview, redirect + "?error_code=21330");
		assertEquals(shares.getString(R.string.AUTH_FAILED), ShadowToast.getTextOfLatestToast());
		assertSame(autho, current());

		signInOnProviderPage(autho, R.id.share_autho_webview, redirect + "?error=access_denied&error_code=21330");
		// access_denied counts as a cancel. It closes the auth screen, shows AUTH_CANCELED and
		// leaves the switch off.
		AppTestSupport.waitUntil(() -> current() == shares, 10000);
		assertEquals(shares.getString(R.string.AUTH_CANCELED), ShadowToast.getTextOfLatestToast());
		assertFalse(sina.isChecked());
	}
}
