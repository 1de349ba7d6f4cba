/*
 * Click handler that only prints a fixed line to standard output; onClick does not read the stored
 * PopupDialog.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

class DebugClickListener implements View.OnClickListener {
	final PopupDialog dialog;

	DebugClickListener(PopupDialog popupdialog) {
		dialog = popupdialog;
	}

	@Override
	public void onClick(View view) {
		System.out.println("???????");
	}
}
