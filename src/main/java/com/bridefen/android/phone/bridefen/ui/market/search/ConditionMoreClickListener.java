/*
 * Requests the next page for SearchConditionActivity with type "more" and swaps the footer's more
 * button for its progress bar while it loads.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class ConditionMoreClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    ConditionMoreClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        SearchConditionActivity.requestBooks(activity, "more");
        activity.moreButton.setVisibility(View.GONE);
        activity.moreProgressBar.setVisibility(View.VISIBLE);
    }
}
