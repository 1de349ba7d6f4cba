package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class CommentCancelListener implements View.OnClickListener {
    final DetailsActivity activity;

    CommentCancelListener(DetailsActivity activity) {
        this. activity = activity;
    }

    /**
     * Closes the comment dialog without checking it. It assumes activity.popup has been created.
     */
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}
