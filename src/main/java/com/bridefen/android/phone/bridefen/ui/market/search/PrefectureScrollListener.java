/*
 * Saves SearchPrefectureActivity's first visible row in scrollPosition whenever scrolling stops;
 * onNewIntent later returns the list to that row with setSelection.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.widget.AbsListView;

class PrefectureScrollListener implements AbsListView.OnScrollListener {
    final SearchPrefectureActivity activity;

    PrefectureScrollListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // OnScrollListener.SCROLL_STATE_FLING = 2惯性顺滑
        if(scrollState == SCROLL_STATE_IDLE){
            // Saving only on idle avoids rewriting the value on every frame of a drag or fling.
            activity.scrollPosition = activity.listView.getFirstVisiblePosition();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
