/*
 * Remembers the book list's first visible row each time scrolling stops, so that
 * RecommendActivity.onNewIntent can return to it.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{
	final RecommendActivity activity;
	ScrollListener(RecommendActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is AbsListView.SCROLL_STATE_IDLE, the state when scrolling has stopped.
		if (scrollState==0) activity.savedPosition = activity.bookList.getFirstVisiblePosition();		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {		}
	
}
