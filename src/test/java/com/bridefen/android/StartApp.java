package com.bridefen.android;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridefen.android.testsupport.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (its host here): starts the content-server stand-in and the
 * manifest's launcher activity, and prints the screens it shows with their visible texts, the boot
 * screen, then the tab host and its current tab. Run:
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity launcher = AppTestSupport.launch();
		print(launcher);
		ActivityGroup group = (ActivityGroup) AppTestSupport.start(AppTestSupport.waitForStart(launcher, 20000));
		print(group);
		print(group.getLocalActivityManager().getCurrentActivity());
	}

	private static void print(Activity a) {
		StringBuilder texts = new StringBuilder();
		collect(a.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + a.getClass().getName() + "\n  texts:" + texts);
	}

	private static void collect(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
