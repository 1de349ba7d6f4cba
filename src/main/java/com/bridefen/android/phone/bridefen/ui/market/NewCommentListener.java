/*
 * Starts a new review. It swaps in an empty ScoreRecord on DetailsActivity before showing the
 * comment popup, so the submit step fills a clean record.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

import com.bridefen.android.phone.bridefen.data.ScoreRecord;

class NewCommentListener implements View.OnClickListener {

    final DetailsActivity activity;

    NewCommentListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.scoreRecord = new ScoreRecord();
        activity.showCommentPopup();
    }
}
