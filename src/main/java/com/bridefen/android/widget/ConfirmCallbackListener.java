/*
 * Positive-button handler: dismisses the dialog when one is passed, then always calls onConfirm on
 * its DialogCallback.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

/**
 * 确认按钮回调监听
 * 
 */
class ConfirmCallbackListener implements DialogInterface.OnClickListener
{
	private final DialogCallback callback;

	ConfirmCallbackListener(DialogCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
			dialog.dismiss();
		callback.onConfirm();
	}

}
