/*
 * Handler that drives the drawer's animation: a message with what 1000 calls handleAnimation, and
 * any other code is ignored.
 */
package com.bridefen.android.reader.mainfile;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {

    final MultiDirectionSlidingDrawer drawer;

    DrawerHandler(MultiDirectionSlidingDrawer drawer) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // handleAnimation runs on that thread.
        super();
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1000:
                this.drawer.handleAnimation();
                break;
            default:
                break;
        }
    }
}
