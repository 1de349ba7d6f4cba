/*
 * Button handler that only closes the dialog it is called for, and skips the call when that dialog
 * is null.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final DownloadController owner;
	DismissClickListener(DownloadController owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
