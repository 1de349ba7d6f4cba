/*
 * Click handler that toggles a MultiDirectionSlidingDrawer between open and closed.
 */
package com.bridefen.android.reader.mainfile;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {

    final MultiDirectionSlidingDrawer drawer;

    DrawerClickListener(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View view) {
        // Clicks during an animation are ignored, so a toggle never starts while the drawer is
        // still moving.
        if (!this.drawer.animating) {
            if (this.drawer.opened) {
                this.drawer.close();
            } else {
                this.drawer.open();
            }
        }
    }

}
