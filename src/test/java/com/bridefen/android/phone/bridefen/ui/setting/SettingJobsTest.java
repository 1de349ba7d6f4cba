package com.bridefen.android.phone.bridefen.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.EditText;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Setting tab's jobs (issue 7): login, register, account, third-party login, share settings, help, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	private ActivityGroup group;

	private Activity settingTab() {
		group = AppTestSupport.boot();
		return AppTestSupport.openTab(group, AppTestSupport.TAB_SETTING);
	}

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	private Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		AppTestSupport.idle();
		return current();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void loginRefusesEmptyFieldsShowsServerErrorAndLogsIn() {
		Activity login = click(settingTab(), R.id.setting_item_account);
		assertTrue(login instanceof LoginActivity);
		click(login, R.id.login_submit);
		assertEquals(login.getString(R.string.account_edit_null), ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_user_name, "reader");
		type(login, R.id.login_user_password, "wrong1");
		click(login, R.id.login_submit);
		AppTestSupport.waitUntil(() -> login.getString(R.string.net_info_userpassword_error_411)
				.equals(ShadowToast.getTextOfLatestToast()), 15000);
		assertSame(login, current());

		type(login, R.id.login_user_password, "123456");
		click(login, R.id.login_submit);
		AppTestSupport.waitUntil(() -> current() instanceof SettingActivity, 15000);
		assertEquals(login.getString(R.string.toast_login_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals("reader", MyApplication.currentUser.getName());
	}
}
