/*
 * Saves the shop list's first visible row into scrollPosition each time scrolling comes to rest,
 * so rows passed mid-fling are not stored; onScroll does nothing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.widget.AbsListView;

class PrefectureScrollListener implements AbsListView.OnScrollListener {
	final PrefectureActivity activity;

	PrefectureScrollListener(PrefectureActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.scrollPosition = activity.shopList.getFirstVisiblePosition();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
