package com.bridefen.android.phone.bridefen.ui.market;

import android.widget.AbsListView;

class BookListScrollListener implements AbsListView.OnScrollListener {
	final BookListActivity activity;
	BookListScrollListener(BookListActivity activity) {
		this.activity= activity;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Records the first visible row only when scrolling stops, so positions passed during a
		// fling never reach selection.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.selection = activity.bookList.getFirstVisiblePosition();
		}
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}
}
