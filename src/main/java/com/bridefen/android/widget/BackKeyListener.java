/*
 * Key handler that dismisses the dialog on the back key's press-down and consumes it; the back
 * release and other keys return false.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退键监听
 */
class BackKeyListener implements DialogInterface.OnKeyListener
{

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (dialog != null)
				dialog.dismiss();
			return true;
		}
		else
		{
			return false;
		}
	}
}
