/*
 * Base activity that shows a confirmation dialog when it is created, and offers helpers for info
 * dialogs and centered toasts. Each instance registers a receiver for the EXIT_ACTION broadcast in
 * onCreate and unregisters it in finish. Sending that action, as PaperReader's back key does,
 * therefore reaches every such activity still registered.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

public class CommonActivity extends Activity {
	public static final String EXIT_ACTION = "exit_app";

	private BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(exitReceiver, new IntentFilter(EXIT_ACTION));

		// The delay string resource must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException and creation fails.
		int delay = Integer.valueOf(getResources().getString(com.bridefen.android.pad.test.StringKeys.confirmDelay))
				.intValue();
		// Every dialog text comes from string resources. The dialog is shown on every onCreate,
		// including when the activity is re-created.
		com.bridefen.android.AppDialogs.showConfirmDialog(this, getResources().getString(com.bridefen.android.pad.test.StringKeys.confirmTitle),
				getResources().getString(com.bridefen.android.pad.test.StringKeys.confirmMessage), getResources().getString(
						com.bridefen.android.pad.test.StringKeys.confirmOkText), getResources().getString(
						com.bridefen.android.pad.test.StringKeys.confirmCancelText), getResources().getString(com.bridefen.android.pad.test.StringKeys.confirmDetail),
				getResources().getString(com.bridefen.android.pad.test.StringKeys.confirmNote), delay);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {		
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// for example on a second finish call. The exception is swallowed so that finishing still
		// proceeds.
		try {
			unregisterReceiver(exitReceiver);
		} catch (Exception e) {
			// ignored
		}
		super.finish();
	}

	public void showAlert(String message) {
		showAlertWithTitle(message, null);
	}

	/**
	 * A null title falls back to the resource dialog title. The OK button and key events go to
	 * listeners that are given only this activity.
	 */
	public void showAlertWithTitle(String message, String title) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		if (title == null) {
			dialog.setTitle(getString(com.bridefen.android.pad.test.StringKeys.dialogTitle));
		} else {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setButton(getString(com.bridefen.android.pad.test.StringKeys.dialogOk), new FinishOnClickListener(
				this));

		dialog.setOnKeyListener(new BackKeyFinishListener(this));

		dialog.show();
	}

	public void showNotice(String message) {
		showNoticeWithTitle(message, null);
	}
	
	/**
	 * Builds the same dialog as showAlertWithTitle, but its button and key listeners also receive
	 * the dialog itself.
	 */
	public void showNoticeWithTitle(String message, String title) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		if (title == null) {
			dialog.setTitle(getString(com.bridefen.android.pad.test.StringKeys.dialogTitle));
		} else {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setButton(getString(com.bridefen.android.pad.test.StringKeys.dialogOk), new DialogCancelListener(this,
				dialog));

		dialog.setOnKeyListener(new BackKeyDismissListener(this, dialog));
		dialog.show();
	}

	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		// Centers the toast and halves its default offsets.
		toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.show();
	}
}
