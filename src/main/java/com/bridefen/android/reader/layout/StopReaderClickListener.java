/*
 * Like StopAndCloseClickListener but without exiting: it shuts down the executor and closes the
 * drawer. ColorAnimationCallback creates a new executor when one is needed.
 */
package com.bridefen.android.reader.layout;

import android.view.View;

/**
 * Stops executor and closes the drawer
 */
class StopReaderClickListener implements View.OnClickListener {

    StopReaderClickListener(ControllerWindow owner) {
        this.owner = owner;
    }

    final ControllerWindow owner;

    @Override
    public void onClick(View v) {
        owner.executor.shutdown();
        owner.drawer.close();
    }
}
