/*
 * Closes the details screen's popup when one exists and is showing. Otherwise the tap does
 * nothing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final DetailsActivity activity;

    DismissDialogListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
        }
    }
}
