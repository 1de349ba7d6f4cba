/*
 * A tap runs MarketActivity.doSearch, and its boolean result is dropped.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final MarketActivity activity;

    SearchClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.doSearch();
    }
}
