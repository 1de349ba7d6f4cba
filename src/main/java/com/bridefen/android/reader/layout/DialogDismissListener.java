package com.bridefen.android.reader.layout;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final ImagePopup owner;
	DialogDismissListener(final ImagePopup owner)
	{
		this.owner = owner;
	}
	/**
	 * Only a showing dialog records a dismiss time and is cleared. onDismissed runs on every
	 * click.
	 */
	@Override
	public void onClick(View v) 
	{
		if (ImagePopup.dialog != null && ImagePopup.dialog.isShowing()) 
		{
			this.owner.dismissTime = System.currentTimeMillis();
			ImagePopup.dialog.dismiss();
			ImagePopup.dialog = null;
		}
		this.owner.onDismissed();
	}
}
