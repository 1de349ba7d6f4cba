/*
 * Remembers where the category list stopped scrolling so the activity can reuse that position
 * later.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.widget.AbsListView;

class MarketScrollListener implements AbsListView.OnScrollListener {

    final MarketActivity activity;

    MarketScrollListener(MarketActivity activity) {
        this.activity = activity;
    }
    
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is AbsListView's SCROLL_STATE_IDLE, so the position is saved only when a scroll ends,
        // not on every frame.
        if (scrollState == 0) {
            activity.selectedIndex = activity.categoryList.getFirstVisiblePosition();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }
}
