/*
 * Reacts to the EXIT_ACTION broadcast by finishing the registered activity and then ending the
 * whole process with System.exit(0).
 */
package com.bridefen.android.phone.bridefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ExitReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
        System.exit(0);
    }
}
