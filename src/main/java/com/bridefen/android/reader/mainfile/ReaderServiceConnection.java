/*
 * On connection, wraps the binder with AdServiceStub.asInterface and stores it in the static
 * Reader.adService. On disconnection it sets that field back to null, so users must null-check it.
 */
package com.bridefen.android.reader.mainfile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.bridefen.android.ad.AdServiceStub;

class ReaderServiceConnection implements ServiceConnection {
    final Reader reader;

    ReaderServiceConnection(Reader reader) {
        this.reader = reader;
    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder obj) {
        Log.v(Reader.TAG, "service...");
        Reader.adService = AdServiceStub.asInterface(obj);
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {
        Reader.adService = null;
    }
}
