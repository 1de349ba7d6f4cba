/*
 * Button listener that cancels the stored dialog on any click, whichever button was pressed, so
 * that dialog's cancel handling runs.
 */
package com.bridefen.android.vcpaper;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final CommonActivity activity;

	private final AlertDialog dialog;

	DialogCancelListener(CommonActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.cancel();
	}
}
