/*
 * Dialog key listener that, when Back is released, closes the dialog and opens the activity's info
 * dialog with the current user's message; every other key event is left to the dialog.
 */
package com.bridefen.android.phone.bridefen;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bridefen.android.phone.bridefen.ui.MyApplication;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BrideFenPhoneActivity activity;

    BackKeyListener(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        // 4 = KEYCODE_BACK, 1 = ACTION_UP
        if (keyCode == 4 && event.getAction() == 1) {
            // The null check still lets the message be shown when no dialog is passed in.
            if (dialog != null) {
                dialog.dismiss();
            }

            this.activity.showInfoDialog(MyApplication.currentUser.getUserInfo().getMessage());
            handled = true;
        } else {
            // The Back press also returns false, so only its release is consumed and the dialog's
            // own handling sees the rest.
            handled = false;
        }

        return handled;
    }
}
