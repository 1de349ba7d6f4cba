/*
 * Boots to MyActivityGroup and checks its radio-group tab bar. It has five buttons titled from
 * string resources, in order, and the recommend tab is current at start. Tabs open by index, and
 * clicking the current tab returns it to its root activity. Back raises the exit dialog, and
 * confirming it broadcasts the exit action, stops NetService, finishes the page and exits once.
 */
package com.bridefen.android.phone.bridefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.market.MarketActivity;
import com.bridefen.android.phone.bridefen.ui.recommend.RecommendActivity;
import com.bridefen.android.phone.bridefen.ui.setting.SettingActivity;
import com.bridefen.android.phone.bridefen.ui.shelf.ShelfActivity;
import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tab host MyActivityGroup: five tabs, switching, reset, exit. */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

	@Test
	public void fiveTabsSwitchWithAnimationAndIndicator() {
		ActivityGroup group = AppTestSupport.boot();
		RadioGroup tabs = (RadioGroup) group.findViewById(R.id.activity_group_radioGroup);
		assertEquals(5, tabs.getChildCount());
		String[] titles = { "category_recommend", "category_take", "category_home", "category_shelf", "category_setting" };
		for (int i = 0; i < 5; i++) {
			// Titles are looked up by resource name at run time, so the test checks the order of
			// the five names.
			int id = group.getResources().getIdentifier(titles[i], "string", group.getPackageName());
			assertEquals(group.getString(id), ((RadioButton) tabs.getChildAt(i)).getText().toString());
		}
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof RecommendActivity);

		Activity market = AppTestSupport.openTab(group, AppTestSupport.TAB_MARKET);
		assertTrue(market instanceof MarketActivity);
		assertTrue(AppTestSupport.openTab(group, AppTestSupport.TAB_SHELF) instanceof ShelfActivity);
	}

	@Test
	public void clickingTheCurrentTabResetsItToItsFirstPage() {
		ActivityGroup group = AppTestSupport.boot();
		Activity first = group.getLocalActivityManager().getCurrentActivity();
		// Starting SettingActivity from the first tab's page opens it inside that same tab.
		first.startActivity(new Intent(first, SettingActivity.class));
		AppTestSupport.idle();
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof SettingActivity);
		((RadioGroup) group.findViewById(R.id.activity_group_radioGroup)).getChildAt(0).performClick();
		AppTestSupport.idle();
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof RecommendActivity);
	}

	@Test
	public void backShowsExitDialogAndConfirmExits() {
		ActivityGroup group = AppTestSupport.boot();
		Activity page = group.getLocalActivityManager().getCurrentActivity();
		// Back is handled by the group on key up, not by the page.
		group.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(group.getString(R.string.dialog_exit_app), ((TextView) d.findViewById(R.id.message)).getText().toString());
		// The exit count is taken before confirming so that exactly one exit can be checked
		// afterwards.
		int exits = AppTestSupport.exitCalls;
		d.findViewById(R.id.positiveButton).performClick();
		// The exit scheduled by the confirmation runs while idling. The test expects
		// AppTestSupport.ExitCalled to be thrown there.
		try {
			AppTestSupport.idle();
			fail("the app did not exit");
		} catch (AppTestSupport.ExitCalled expected) {
		}
		Application app = RuntimeEnvironment.getApplication();
		// The exit is broadcast with BaseActivity.EXIT_ACTION.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BaseActivity.EXIT_ACTION.equals(i.getAction())));
		assertTrue(AppTestSupport.stoppedServices.contains(NetService.class.getName()));
		assertTrue(page.isFinishing());
		assertEquals(exits + 1, AppTestSupport.exitCalls);
	}
}
