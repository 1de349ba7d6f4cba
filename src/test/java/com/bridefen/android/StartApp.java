/*
 * Boots the app from its launcher activity and follows the activity it starts to the tab group.
 * For each screen it prints the class and the texts of the text views that are shown, ending with
 * the group's current tab.
 */
package com.bridefen.android;

import android.app.Activity;
import android.app.ActivityGroup;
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
		// The launcher gets 20000 ms to start its next activity. The cast fails if that activity
		// is not an ActivityGroup.
		ActivityGroup group = (ActivityGroup) AppTestSupport.start(AppTestSupport.waitForStart(launcher, 20000));
		print(group);
		print(group.getLocalActivityManager().getCurrentActivity());
	}

	private static void print(Activity a) {
		StringBuilder texts = new StringBuilder();
		for (TextView t : AppTestSupport.find(a.getWindow().getDecorView(), TextView.class)) {
			// isShown also requires every ancestor to be visible, so texts inside hidden
			// containers are left out. Empty texts are skipped.
			if (t.isShown() && t.getText().length() > 0) {
				texts.append(" [").append(t.getText()).append(']');
			}
		}
		System.out.println("Screen: " + a.getClass().getName() + "\n  texts:" + texts);
	}
}
