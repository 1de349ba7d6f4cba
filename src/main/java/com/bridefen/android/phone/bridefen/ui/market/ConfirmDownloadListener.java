/*
 * Confirm handler for the channel chooser: it closes the dialog, then starts a PayTask with the
 * DownloadController that holds the chosen channel and items.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
	final DownloadController owner;
	ConfirmDownloadListener(DownloadController owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}

		new PayTask(owner).execute((Void)null);
	}
}
