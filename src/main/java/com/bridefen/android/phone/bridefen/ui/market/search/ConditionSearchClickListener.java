/*
 * Calls SearchConditionActivity.submitSearch when the search submit button is clicked; the
 * returned flag is not used.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class ConditionSearchClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    ConditionSearchClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submitSearch();
    }
}
