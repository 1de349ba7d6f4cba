/*
 * Records SearchAllActivity's first visible row in its selection field whenever list scrolling
 * comes to rest.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.widget.AbsListView;

class AllScrollListener implements AbsListView.OnScrollListener {
    final SearchAllActivity activity;

    AllScrollListener(SearchAllActivity activity) {
        this.activity = activity;
    }
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state saves the row, so touch scrolls and flings don't overwrite it while
        // the list is still moving.
        if (scrollState == SCROLL_STATE_IDLE){
            activity.selection = activity.bookList.getFirstVisiblePosition();
        }
    }
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
