package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class AllMoreClickListener implements View.OnClickListener {
    final SearchAllActivity activity;

    AllMoreClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }
    /**
     * Starts the next-page request, then hides the button and shows the progress bar while it loads.
     */
    public void onClick(View v) {
        SearchAllActivity.requestBooks(activity, "more");
        activity.moreButton.setVisibility(View.GONE);
        activity.moreProgressBar.setVisibility(View.VISIBLE);
    }
}
