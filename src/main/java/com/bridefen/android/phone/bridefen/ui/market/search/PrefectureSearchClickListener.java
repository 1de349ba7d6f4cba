/*
 * Runs SearchPrefectureActivity.performSearch when the panel's submit button is clicked; the true
 * it returns is ignored.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class PrefectureSearchClickListener implements View.OnClickListener {
    final SearchPrefectureActivity activity;

    PrefectureSearchClickListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.performSearch();
    }
}
