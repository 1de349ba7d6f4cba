/*
 * Dialog callback for the exit prompt: confirming runs the activity's exitApp sequence, and
 * cancelling does nothing.
 */
package com.bridefen.android.phone.bridefen.ui;

import com.bridefen.android.widget.DialogCallback;

class ExitDialogListener implements DialogCallback {
    final BaseActivity activity;

    ExitDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.exitApp();
    }

    @Override
    public void onCancel() {
    }
}
