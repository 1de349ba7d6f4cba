/*
 * Service connection that publishes the bound service's binder on the activity's adEngine field
 * and sets that field to null when the connection drops.
 */
package com.bridefen.android.phone.bridefen;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridefen.android.ad.AdEngine;

class BindingConnection implements ServiceConnection {
    final BrideFenPhoneActivity activity;

    BindingConnection(BrideFenPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast succeeds only when the service hands back a binder that is itself an AdEngine;
        // any other binder throws ClassCastException here.
        this.activity.adEngine = ((AdEngine)binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.adEngine = null;
    }
}
