/*
 * Cancels the given dialog when the back key is released and reports the key as handled; every
 * other key event returns false and passes through.
 */
package com.bridefen.android.vcpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {

	final CommonActivity activity;

	private final AlertDialog dialog;

	BackKeyDismissListener(CommonActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dialogIf, int keyCode, KeyEvent event) {
		// Only ACTION_UP acts, so one press, which sends both a down and an up event, cancels
		// once.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {

			dialog.cancel();

			return true;
		}
		return false;
	}
}
