/*
 * Click listener that finishes the web page popup activity it was built with, which closes the
 * popup.
 */
package com.bridefen.android.reader.common.inerInternet;

import android.view.View;

/**
 * The close button ends the web page popup.
 */
class CloseButtonListener implements View.OnClickListener {
    final PopupInternetActivity activity;

    CloseButtonListener(PopupInternetActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
