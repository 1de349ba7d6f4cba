/*
 * Consumes the back key for any dialog it is set on, so the dialog does not handle it itself, and
 * closes the owner's progress dialog first if it is showing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final DownloadController owner;
	BackKeyListener(DownloadController owner) {
		this.owner = owner;
	} 
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean keyHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
			// Back is consumed even when no progress dialog exists; other keys pass through.
			keyHandled = true;
		}
		return keyHandled;
	}
}
