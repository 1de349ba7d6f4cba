/*
 * Passes the keyboard's editor action to BookListActivity.submitSearch. Its boolean result becomes
 * this listener's return value, which tells the framework whether the action was handled.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.KeyEvent;
import android.widget.TextView;

class BookListSearchListener implements TextView.OnEditorActionListener {

    final BookListActivity activity;

    BookListSearchListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return this.activity.submitSearch();
    }

}
