/*
 * Dialog key listener that, on release of Back, closes the dialog and calls the activity's
 * onPause2; the press and all other keys return false and reach the dialog's own handling.
 */
package com.bridefen.android.phone.bridefen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
    final BrideFenPhoneActivity activity;

    CancelKeyListener(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled;
        // 4 = KEYCODE_BACK, 1 = ACTION_UP
        if (keyCode == 4 && event.getAction() == 1) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // This is the same call DialogActionCallback makes when its dialog is confirmed.
            this.activity.onPause2();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
