/*
 * Runs SearchAllActivity.submitSearch when the search submit button is clicked, ignoring its
 * boolean result.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.View;

class AllSearchClickListener implements View.OnClickListener {
    final SearchAllActivity activity;

    AllSearchClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submitSearch();
    }
}
