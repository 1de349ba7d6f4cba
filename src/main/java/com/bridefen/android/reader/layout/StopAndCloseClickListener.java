/*
 * Shuts down the owner's executor, closes its drawer and then exits the reader, in that order, so
 * background work is stopped before the reader exits.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * Stops executor, closes the drawer and exits the reader
 */
class StopAndCloseClickListener implements View.OnClickListener {

    StopAndCloseClickListener(ControllerWindow owner) {
        this.owner=owner;
    }

    final ControllerWindow owner;

    @Override
    public void onClick(View v) {
        owner.executor.shutdown();
        owner.drawer.close();
        owner.reader.exitReader();
    }
}
