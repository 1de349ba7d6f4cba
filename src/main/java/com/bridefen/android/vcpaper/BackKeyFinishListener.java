/*
 * Finishes the bound activity when the back key is released over a dialog and consumes that key;
 * every other key event returns false for default handling.
 */
package com.bridefen.android.vcpaper;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener {

	final CommonActivity activity;

	BackKeyFinishListener(CommonActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialogIf, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			activity.finish();
			return true;
		}
		return false;
	}
}
