/*
 * Shows the loading dialog as soon as the activity is created, then starts the task that takes
 * over the rest of the start-up.
 */
package com.bridefen.android.pad.test;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The paper reader's start: shows the loading dialog while LoadUserTask loads or refreshes the
 * user; the task then dismisses it, opens PaperReader and finishes this activity.
 */
public class StartPaperActivity extends Activity {

	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Indeterminate and not cancelable, so Back cannot dismiss the dialog while the user
		// loads. The field stays package-visible so that the task can reach it.
		dialog = ProgressDialog.show(this, getString(StringKeys.loadingTitle),
				getString(StringKeys.loadingMessage), true, false);
		new LoadUserTask(this).execute();
	}
}
