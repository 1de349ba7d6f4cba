package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class AllMoreClickListener implements View.OnClickListener {
    final SearchAllActivity activity;

    AllMoreClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }
    /**
     * Starts the next-page request, then hides moreLayout and shows moreButton.
     */
    public void onClick(View v) {
        activity.loadBooks("more");
        activity.moreLayout.setVisibility(View.GONE);
        activity.moreButton.setVisibility(View.VISIBLE);
    }
}
