/*
 * Forwards the search field's editor action, such as the keyboard's search key, to
 * SearchAllActivity.submitSearch and returns its result as the handled flag.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.KeyEvent;
import android.widget.TextView;

class AllEditorActionListener implements TextView.OnEditorActionListener {
    final SearchAllActivity activity;

    AllEditorActionListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.submitSearch();
    }
}
