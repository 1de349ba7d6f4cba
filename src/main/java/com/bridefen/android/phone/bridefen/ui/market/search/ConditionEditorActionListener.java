/*
 * Passes the search field's editor action to SearchConditionActivity.submitSearch and returns its
 * result, which tells the TextView whether the action was handled.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.KeyEvent;
import android.widget.TextView;

class ConditionEditorActionListener implements TextView.OnEditorActionListener {
    final SearchConditionActivity activity;

    ConditionEditorActionListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.submitSearch();
    }
}
