/*
 * Button handler that only dismisses the dialog, skipping a null dialog.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

/**
 * 消失按钮监听事件
 * 
 */
class DismissClickListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (dialog != null)
			dialog.dismiss();
	}
}
