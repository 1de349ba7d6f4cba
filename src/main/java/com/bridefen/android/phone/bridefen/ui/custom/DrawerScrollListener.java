/*
 * Receives the sliding drawer's drag start and end events for CustomActivity; both callbacks are
 * empty, so dragging triggers no work.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.widget.SlidingDrawer;

class DrawerScrollListener implements SlidingDrawer.OnDrawerScrollListener
{
	final CustomActivity activity;
	
	DrawerScrollListener(CustomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollEnded()
	{
	}

	@Override
	public void onScrollStarted()
	{
		
	}

}
