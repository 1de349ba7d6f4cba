/*
 * Closes the shared static popup window when it is showing, then empties and drops the owner's
 * content layout; a null or hidden popup is ignored.
 */
package com.bridefen.android.vcpaper;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final PaperPopup owner;

	DismissDialogListener(PaperPopup owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (PaperPopup.popupWindow == null)
			return;
			if(PaperPopup.popupWindow.isShowing()){
				PaperPopup.popupWindow.dismiss();
				owner.contentLayout.removeAllViews();
				owner.contentLayout = null;
			}
	}
}
