/*
 * On click, dismisses the shared static BaseLayoutView.popupWindow and clears it, but only if it
 * is showing, and stamps the owner's endTime. The owner's onDismissed is called in every case.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final ImagePopup owner;
	DialogDismissListener(final ImagePopup owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) 
	{
		if (BaseLayoutView.popupWindow != null && BaseLayoutView.popupWindow.isShowing()) 
		{
			this.owner.endTime = System.currentTimeMillis();
			BaseLayoutView.popupWindow.dismiss();
			BaseLayoutView.popupWindow = null;
		}
		this.owner.onDismissed();
	}
}
