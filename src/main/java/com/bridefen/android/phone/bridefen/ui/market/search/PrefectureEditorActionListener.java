/*
 * Sends the search field's editor action to SearchPrefectureActivity.performSearch; because that
 * method always returns true, every action is reported as handled.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.view.KeyEvent;
import android.widget.TextView;

class PrefectureEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPrefectureActivity activity;

    PrefectureEditorActionListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.performSearch();
    }
}
