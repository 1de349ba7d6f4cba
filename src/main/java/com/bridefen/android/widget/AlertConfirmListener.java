/*
 * Dialog button handler that dismisses the dialog first, then calls onConfirm on the
 * ConfirmCallback it was built with.
 */
package com.bridefen.android.widget;

import android.content.DialogInterface;

class AlertConfirmListener implements DialogInterface.OnClickListener {
    private final ConfirmCallback callback;

    AlertConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onConfirm();
    }
}
