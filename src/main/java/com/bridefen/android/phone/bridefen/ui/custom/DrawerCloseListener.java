/*
 * When the sliding drawer closes, runs HideViewRunnable 80 ms later on a Handler bound to the
 * calling thread's looper.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Handler;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
{
	final CustomActivity activity;
	
	DrawerCloseListener(CustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed()
	{
		new Handler().postDelayed(new HideViewRunnable(this), 80);
	}

}
