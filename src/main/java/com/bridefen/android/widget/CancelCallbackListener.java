/*
 * Negative-button handler: dismisses the dialog when one is passed, then always calls onCancel on
 * its DialogCallback.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

/**
 * 取消按钮回调监听
 * 
 */
class CancelCallbackListener implements DialogInterface.OnClickListener
{
	private final DialogCallback callback;

	CancelCallbackListener(DialogCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
			dialog.dismiss();
		callback.onCancel();
	}

}
