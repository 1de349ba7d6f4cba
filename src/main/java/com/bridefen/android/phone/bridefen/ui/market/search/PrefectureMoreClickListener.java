/*
 * Asks SearchPrefectureActivity for the next page with type "more", which keeps the cached list
 * instead of clearing it, and shows the footer's progress bar in place of the more button.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class PrefectureMoreClickListener implements View.OnClickListener {
    final SearchPrefectureActivity activity;

    PrefectureMoreClickListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.requestList("more");
        activity.moreButton.setVisibility(View.GONE);
        activity.moreProgress.setVisibility(View.VISIBLE);
    }
}
