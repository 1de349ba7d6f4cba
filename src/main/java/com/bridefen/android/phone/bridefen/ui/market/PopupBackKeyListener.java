/*
 * Lets the details screen's popup close on Back by listening for keys on a view. It reads the
 * activity's popup field on every key, so a popup that was replaced later is still the one that
 * gets dismissed.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {

    final DetailsActivity activity;

    PopupBackKeyListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on key-up only, closing the dialog if it is showing. Key-down and all
        // other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (activity.popup != null && activity.popup.isShowing()) {
                activity.popup.dismiss();
            }
            return true;
        }
        return false;
    }

}
