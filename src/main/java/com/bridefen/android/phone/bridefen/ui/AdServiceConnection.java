/*
 * Binder callbacks for the ad service that BaseActivityGroup binds. On connect, the returned
 * binder is cast to AdEngine and stored on the group; on disconnect, that field is cleared.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridefen.android.ad.AdEngine;

class AdServiceConnection implements ServiceConnection {
    final BaseActivityGroup group;

    AdServiceConnection(BaseActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        group.adEngine = ((AdEngine) service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        group.adEngine = null;
    }
}
