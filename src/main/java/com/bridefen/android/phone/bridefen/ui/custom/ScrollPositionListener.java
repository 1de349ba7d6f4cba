/*
 * Records the first visible row of CustomListActivity's book list each time scrolling stops, so
 * onNewIntent can return the list there.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener
{
	final CustomListActivity activity;
	
	ScrollPositionListener(CustomListActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Left empty, so positions during a scroll are never stored; only the idle state counts.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 当不滚动时SCROLL_STATE_IDLE
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			// 获取当前屏幕上第一行的索引
			activity.scrollPosition = activity.bookList.getFirstVisiblePosition();
		}
	}
	
}
