/*
 * Forwards each download broadcast to the owning activity's updateDownloadState with no list, so
 * that method returns at its null-list check.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    DownloadReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.updateDownloadState(intent, null);
    }
}
