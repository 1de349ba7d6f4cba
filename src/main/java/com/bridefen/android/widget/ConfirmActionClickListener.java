/*
 * Button handler that dismisses a non-null dialog, then runs onTriggered on the ActionCallback;
 * DialogHelper uses it for confirm.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

class ConfirmActionClickListener implements DialogInterface.OnClickListener
{

	private final ActionCallback action;

	ConfirmActionClickListener(ActionCallback action)
	{
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
			dialog.dismiss();
		action.onTriggered();
	}

}
