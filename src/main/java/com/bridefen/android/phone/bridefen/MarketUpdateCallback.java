/*
 * Dialog callback for an update prompt: confirm opens this package's market details page and, if
 * that launch succeeds, exits and finishes the activity; cancel shows the current user's info
 * message, as BackKeyListener does on Back.
 */
package com.bridefen.android.phone.bridefen;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.widget.DialogCallback;

class MarketUpdateCallback implements DialogCallback {
    final BrideFenPhoneActivity activity;

    MarketUpdateCallback(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            String marketUri = "market://details?id=" + activity.getPackageName();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(marketUri));
            this.activity.startActivity(intent);
            // exitApp and finish run only if startActivity returned; when no app handles the
            // intent it throws ActivityNotFoundException, the catch logs, and the activity stays
            // open.
            this.activity.exitApp();
            this.activity.finish();
        } catch (Exception e) {
            Log.e("update app:", "华为手机错误");
        }

    }

    @Override
    public void onCancel() {
        this.activity.showInfoDialog(MyApplication.currentUser.getUserInfo().getMessage());
    }
}
