/*
 * Resets a tab to its root activity when the user taps the already-selected tab, unless the root
 * is already shown. A tap that changed the selection is skipped, because TabCheckListener set
 * skipNextClick.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final BaseActivityGroup group;

    TabClickListener(BaseActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (!group.skipNextClick) {
            if (group.getLocalActivityManager().getCurrentActivity().getClass().getName().equals(
                    ((Class) group.defaultActivityClasses.get(group.currentTabId)).getName())) return;
            group.switchIntent.setClass(group, (Class) group.defaultActivityClasses.get(group.currentTabId));
            group.switchIntent.putExtra("animation", "right");
            group.switchTabActivity(group.switchIntent);
        }
        // Cleared so the next tap on the same tab is handled; the early return above happens only
        // when it is already false.
        group.skipNextClick = false;
    }
}
