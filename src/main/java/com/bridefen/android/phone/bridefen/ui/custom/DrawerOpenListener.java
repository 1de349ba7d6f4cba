/*
 * When the sliding drawer opens, runs InitViewsRunnable 500 ms later on a Handler bound to the
 * calling thread's looper.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.os.Handler;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
{
	final CustomActivity activity;
	
	DrawerOpenListener(CustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened()
	{
		new Handler().postDelayed(new InitViewsRunnable(this), 500);
	}
	
}
