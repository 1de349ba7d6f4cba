/*
 * Passes the keyboard's editor action to MarketActivity.doSearch and returns its result, which
 * tells the framework whether the action was handled.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MarketActivity activity;

    SearchEditorActionListener(MarketActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.doSearch();
    }
}
