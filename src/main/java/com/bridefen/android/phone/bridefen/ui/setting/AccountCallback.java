/*
 * Dialog callback for AccountActivity: confirming asks the activity to log in again through the
 * third party, and cancelling does nothing.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import com.bridefen.android.widget.DialogCallback;

class AccountCallback implements DialogCallback {
    final AccountActivity activity;
    AccountCallback(final AccountActivity key) {
        this.activity = key;
    }
    
    @Override
    public void onCancel() {
        // do nothing
    }

    @Override
    public void onConfirm() {
        activity.reloginThirdParty();
    }

}
