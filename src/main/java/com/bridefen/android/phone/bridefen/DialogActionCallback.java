/*
 * Dialog callback whose confirm calls the activity's onPause2, as CancelKeyListener does on Back;
 * cancel does nothing.
 */
package com.bridefen.android.phone.bridefen;

import com.bridefen.android.widget.DialogCallback;

class DialogActionCallback implements DialogCallback {
    final BrideFenPhoneActivity activity;

    DialogActionCallback(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.onPause2();
    }

    @Override
    public void onCancel() {
    }
}
